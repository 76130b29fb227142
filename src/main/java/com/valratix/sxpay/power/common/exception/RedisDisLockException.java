/*
 * Unchecked exception for a lock that is already held. The shared REPEAT_ACTION_ERROR instance is
 * thrown as is, so tests check it by identity.
 */
package com.valratix.sxpay.power.common.exception;

/**
 * 分布式锁异常
 */
public class RedisDisLockException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * 重复操作：同一要素的鉴权正在进行
     */
    public static final RedisDisLockException REPEAT_ACTION_ERROR = new RedisDisLockException("重复操作，请稍后再试");

    public RedisDisLockException(String message) {
        super(message);
    }
}
