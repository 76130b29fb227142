/*
 * One row of the key/value configuration table. Values are plain text, so numeric settings such as
 * useNumber are stored as strings like '3', and a value can even be just a blank.
 */
package com.valratix.sxpay.power.core.dal.dataobject;

/**
 * 绑卡鉴权配置 bind_card_auth_config
 */
public class BindCardAuthConfigDO {

    /**
     * 主键
     */
    private Long id;

    /**
     * 配置键
     */
    private String confKey;

    /**
     * 配置值
     */
    private String confValue;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConfKey() {
        return confKey;
    }

    public void setConfKey(String confKey) {
        this.confKey = confKey;
    }

    public String getConfValue() {
        return confValue;
    }

    public void setConfValue(String confValue) {
        this.confValue = confValue;
    }
}
