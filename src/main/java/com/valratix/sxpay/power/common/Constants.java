/*
 * Shared numeric constants plus the three authentication-state codes that are written to
 * auth_state columns and returned to callers.
 */
package com.valratix.sxpay.power.common;

/**
 * 常量
 */
public class Constants {

    /**
     * Map初始容量
     */
    public static final int INITIALCAPACITY = 16;

    public static final int ZERO_INT = 0;

    public static final int ONE_INT = 1;

    public static final int FIVE_INT = 5;

    public static final int TEN_INT = 10;

    /**
     * Boxed Long, while the other long constants are primitive, so using == against another Long
     * compares references rather than values.
     */
    public static final Long ZERO_LONG = 0L;

    public static final long THREE_LONG = 3L;

    public static final long TEN_LONG = 10L;

    /**
     * 鉴权状态：成功
     */
    public static final Integer AUTH_STATE_SUC = 1;

    /**
     * 鉴权状态：失败
     */
    public static final Integer AUTH_STATE_FAIL = 2;

    /**
     * 鉴权状态：异常
     */
    public static final Integer AUTH_STATE_ERROR = 3;
}
