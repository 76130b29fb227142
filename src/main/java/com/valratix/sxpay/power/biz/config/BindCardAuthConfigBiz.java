/*
 * Reads bind-card auth settings from the config table by key. getManyValue and getSingleValue
 * substitute a supplied default when a key's row is missing or its value is blank.
 * getSeparatorValue splits a stored value into a list and returns an empty map when there is
 * nothing to split.
 */
package com.valratix.sxpay.power.biz.config;

import cn.hutool.core.util.StrUtil;

import com.valratix.sxpay.power.common.Constants;
import com.valratix.sxpay.power.core.dal.dao.BindCardAuthConfigDAO;
import com.valratix.sxpay.power.core.dal.dataobject.BindCardAuthConfigDO;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BindCardAuthConfigBiz {

    public static final Logger LOGGER = LoggerFactory.getLogger(BindCardAuthConfigBiz.class);

    @Autowired
    private BindCardAuthConfigDAO cardAuthConfigDAO;

    /**
     * 获取配置项中多个key的多个value
     * @param configKey 需要查询的key
     * @param defaultValue 默认value，按照key的顺序来排
     * @return
     */
    public Map<String,String> getManyValue(List<String> configKey,List<String> defaultValue) {
        // defaultValue is matched to configKey by index, so it must be at least as long. For
        // example, keys [useNumber, effectiveTime] with defaults ["3", "30"] yield "30" for
        // effectiveTime when that row is absent.
        List<BindCardAuthConfigDO> manyConfKey = this.cardAuthConfigDAO.getManyConfKey(configKey);
        // If two rows share a key, the later one in the DAO list wins. Rows whose key is not in
        // configKey also stay in the returned map.
        HashMap<String, String> collect = manyConfKey.stream().collect(() -> new HashMap<>(), (map, k) -> map.put(k.getConfKey(), k.getConfValue()),(m, n) -> m.putAll(n));
        for (int i = Constants.ZERO_INT; i < configKey.size(); i++) {
            String key = configKey.get(i);
            if (StrUtil.isBlank(collect.get(key))) {
                //为空赋予默认值
                collect.put(key,defaultValue.get(i));
            }
        }
        return collect;
    }

    /**
     * 获取单个key的值
     * @param key 键值
     * @param defaultValue 默认值
     * @return
     */
    public Map<String,String> getSingleValue(String key,String defaultValue) {
        BindCardAuthConfigDO configDO = this.cardAuthConfigDAO.getBindAuthConfigByKey(key);
        Map<String,String> map = new HashMap<>();
        // A row with a blank value is treated the same as a missing row.
        if (null == configDO || StrUtil.isBlank(configDO.getConfValue())) {
            map.put(key,defaultValue);
        }else {
            map.put(key,configDO.getConfValue());
        }
        return map;
    }

    /**
     * 针对value 分割符
     * @param key
     * @param regex
     * @return
     */
    public Map<String, List<String>> getSeparatorValue(String key,String regex) {
        BindCardAuthConfigDO configDO = this.cardAuthConfigDAO.getBindAuthConfigByKey(key);
        Map<String, List<String>> map = new HashMap<>(Constants.INITIALCAPACITY);
        if (null != configDO && StrUtil.isNotBlank(configDO.getConfValue())) {
            String value = configDO.getConfValue();
            // regex is a regular expression, so characters such as | or . need escaping.
            // String.split drops trailing empty items, so "a,b,," split on "," gives [a, b].
            String[] values = value.split(regex);
            List<String> list = Lists.newArrayList();
            for (String item : values) {
                list.add(item);
            }
            map.put(key,list);
        }
        return map;
    }

}
