package com.valratix.sxpay.power.common.utils;

import cn.hutool.crypto.digest.DigestUtil;

/**
 * MD5工具
 */
public class MD5Util {

    /**
     * @param str 原文（UTF-8）
     * @return 32位小写十六进制MD5
     */
    public static String md5(String str) {
        // Deterministic, so equal input strings always produce equal digests.
        return DigestUtil.md5Hex(str);
    }
}
