package com.valratix.sxpay.power.common.utils;

import cn.hutool.crypto.SecureUtil;

import java.nio.charset.StandardCharsets;

/**
 * DES加密工具
 */
public class DESUtils {

    /**
     * DES加密（DES/ECB/PKCS5Padding）
     * @param data 明文
     * @param key 密钥，取前8个字节
     * @return 密文
     */
    public static byte[] encrypt(byte[] data, String key) {
        // A key under 8 UTF-8 bytes fails, and multibyte characters count as several bytes each.
        return SecureUtil.des(key.getBytes(StandardCharsets.UTF_8)).encrypt(data);
    }
}
