/*
 * Unchecked exception whose message carries the rejection reason that callers read.
 */
package com.valratix.sxpay.power.common.exception;

/**
 * 鉴权异常
 */
public class AuthException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public AuthException(String message) {
        super(message);
    }
}
