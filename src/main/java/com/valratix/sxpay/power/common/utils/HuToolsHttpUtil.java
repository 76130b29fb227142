package com.valratix.sxpay.power.common.utils;

import cn.hutool.http.HttpRequest;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * HTTP工具
 */
public class HuToolsHttpUtil {

    /**
     * POST请求，请求体为JSON
     * @param url 地址
     * @param headers 请求头
     * @param body 请求体
     * @return 响应体
     */
    public static String post(String url, Map<String, String> headers, Map<String, Object> body) {
        // These headers overwrite same-named defaults. The response body is returned whatever the
        // HTTP status.
        return HttpRequest.post(url).headerMap(headers, true).body(JSON.toJSONString(body)).execute().body();
    }
}
