/*
 * Maps the channel's authentication reply: an outer response code and message, plus a nested
 * RespData holding the finer result code and its description. Both levels print all their fields
 * through reflection, so logging a reply shows its whole content. respData stays null unless it is
 * set.
 */
package com.valratix.sxpay.power.biz.auth.object;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 随行付绑卡鉴权响应
 */
public class SxPayAuthRes {

    /**
     * 响应码：SXF0000 要素一致，SXF0001 要素不一致，SXF9999 请求异常
     */
    private String respCode;

    /**
     * 响应信息
     */
    private String respMsg;

    /**
     * 鉴权结果
     */
    private RespData respData;

    @Override
    public String toString() {
        // Reflection lists each declared field in short-prefix style, for example
        // SxPayAuthRes[respCode=SXF0000,respMsg=...,respData=SxPayAuthRes.RespData[resultCode=...]],
        // with respData printed through its own toString.
        return ReflectionToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public RespData getRespData() {
        return respData;
    }

    public void setRespData(RespData respData) {
        this.respData = respData;
    }

    /**
     * Static nested class, so it can be created without an outer instance, as the service test
     * does with new SxPayAuthRes.RespData() when it builds a stubbed reply.
     */
    public static class RespData {

        /**
         * 结果码
         */
        private String resultCode;

        /**
         * 结果描述
         */
        private String resultCodeDesc;

        @Override
        public String toString() {
            return ReflectionToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
        }

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public String getResultCodeDesc() {
            return resultCodeDesc;
        }

        public void setResultCodeDesc(String resultCodeDesc) {
            this.resultCodeDesc = resultCodeDesc;
        }
    }
}
