/*
 * Signs text with SHA256withRSA using a base64 PKCS#8 private key and returns the signature
 * base64-encoded.
 */
package com.valratix.sxpay.power.common.utils;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.asymmetric.SignAlgorithm;

import java.util.Base64;

/**
 * RSA签名工具
 */
public class RSAUtils {

    /**
     * SHA256withRSA签名
     * @param data 待签名数据
     * @param privateKey base64编码的PKCS#8私钥
     * @return base64编码的签名
     */
    public static String sign(String data, String privateKey) {
        // Null as the public key builds a sign-only object; the string overload signs the UTF-8
        // bytes of data.
        byte[] sign = SecureUtil.sign(SignAlgorithm.SHA256withRSA, privateKey, null).sign(data);
        return Base64.getEncoder().encodeToString(sign);
    }
}
