/*
 * Produces order numbers as the decimal strings of Hutool snowflake IDs, which grow over time.
 */
package com.valratix.sxpay.power.common.utils;

import cn.hutool.core.util.IdUtil;

/**
 * 订单号生成
 */
public class IdGenerator {

    /**
     * @return 唯一订单号（雪花算法）
     */
    public static String generator() {
        return IdUtil.getSnowflakeNextIdStr();
    }
}
