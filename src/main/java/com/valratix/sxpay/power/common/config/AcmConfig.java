/*
 * Holds the channel endpoint, DES key, RSA signing key and channel number, injected from the acm.*
 * properties when the bean is created; an unresolvable placeholder makes startup fail. Only
 * getters are exposed, so the values stay fixed after injection unless they are changed by
 * reflection, as the service test does with url.
 */
package com.valratix.sxpay.power.common.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 随行付渠道配置（ACM配置中心的配置项，由application.properties提供）
 */
@Component
public class AcmConfig {

    /**
     * 随行付鉴权接口地址
     */
    @Value("${acm.url}")
    private String url;

    /**
     * DES加密密钥
     */
    @Value("${acm.desKey}")
    private String desKey;

    /**
     * RSA签名私钥（base64 PKCS#8）
     */
    @Value("${acm.privateKey}")
    private String privateKey;

    /**
     * 渠道号
     */
    @Value("${acm.channelNo}")
    private String channelNo;

    public String getUrl() {
        return url;
    }

    public String getDesKey() {
        return desKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getChannelNo() {
        return channelNo;
    }
}
