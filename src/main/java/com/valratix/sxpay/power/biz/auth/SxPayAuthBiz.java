/*
 * Builds a card-verification request from a BindCardAuthParam, encrypts and signs it, posts it to
 * a configured URL and parses the JSON reply into SxPayAuthRes. The verify type decides which
 * personal fields are copied. The JSON is then DES-encrypted with the configured key,
 * Base64-encoded and RSA-signed with the configured private key. The signature, channel, order
 * number and a millisecond timestamp go in one map and the encoded payload in another. Encryption,
 * HTTP and parse failures come back to the caller as AuthException.
 */
package com.valratix.sxpay.power.biz.auth;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valratix.sxpay.power.biz.auth.object.SxPayAuthReq;
import com.valratix.sxpay.power.biz.auth.object.SxPayAuthRes;
import com.valratix.sxpay.power.common.Constants;
import com.valratix.sxpay.power.common.config.AcmConfig;
import com.valratix.sxpay.power.common.exception.AuthException;
import com.valratix.sxpay.power.common.utils.DESUtils;
import com.valratix.sxpay.power.common.utils.HuToolsHttpUtil;
import com.valratix.sxpay.power.common.utils.RSAUtils;
import com.valratix.sxpay.power.param.BindCardAuthParam;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SxPayAuthBiz {

    public static final Logger LOGGER = LoggerFactory.getLogger(SxPayAuthBiz.class);

    /**
     * Supplies the DES key, the RSA private key and the target URL, and all three are read on
     * every call.
     */
    @Autowired
    private AcmConfig config;

    /**
     * 外部鉴权
     * @param cardAuthParam
     * @param orderNo
     * @param channelNo
     * @return
     */
    public SxPayAuthRes externalAuth(BindCardAuthParam cardAuthParam,String orderNo,String channelNo) {
        // Only the channel number is logged on entry, and card data is kept out of it. The method
        // returns null when the reply body is blank, so the caller gets no result object rather
        // than an exception.
        LOGGER.info("externalAuth 请求随行付绑卡鉴权入参 channelNo= {}",channelNo);

        Map<String, String> request = new HashMap<>(Constants.INITIALCAPACITY);
        Map<String,Object> body = new HashMap<>(Constants.INITIALCAPACITY);

        SxPayAuthRes sxPayAuthRes = null;

        SxPayAuthReq authReq = new SxPayAuthReq();
        // Verify type is always sent. Type 01 adds name and card number, 03 adds the ID number,
        // and 04 adds the phone as well. Any other type sends no personal fields.
        authReq.setVerifyType(cardAuthParam.getVerifyType());
        //二要素处理
        boolean twoElement = StrUtil.equals(cardAuthParam.getVerifyType(),"01");
        if (twoElement) {
            authReq.setName(cardAuthParam.getUserName());
            authReq.setCardNo(cardAuthParam.getBankNo());
        }

        //三要素处理
        boolean threeElement = StrUtil.equals(cardAuthParam.getVerifyType(), "03");
        if (threeElement) {
            authReq.setName(cardAuthParam.getUserName());
            authReq.setIdentNo(cardAuthParam.getIdCardNum());
            authReq.setCardNo(cardAuthParam.getBankNo());
        }
        //四要素处理
        boolean fourElement = StrUtil.equals(cardAuthParam.getVerifyType(), "04");
        if (fourElement) {
            authReq.setName(cardAuthParam.getUserName());
            authReq.setIdentNo(cardAuthParam.getIdCardNum());
            authReq.setCardNo(cardAuthParam.getBankNo());
            authReq.setPhone(cardAuthParam.getBankPhone());
        }
        String reqDataJson = JSON.toJSONString(authReq);
        byte[] encrypted = null;
        try {
            // Encrypts the UTF-8 bytes of the JSON. Any exception here is rethrown as
            // AuthException with a fixed message.
            encrypted = DESUtils.encrypt(reqDataJson.getBytes(StandardCharsets.UTF_8.name()),config.getDesKey());
        } catch (Exception ex) {
            throw new AuthException("DES加密异常");
        }
        String reqDataStr = Base64.getEncoder().encodeToString(encrypted);
        // The signature is computed over the Base64 string exactly as it is placed in reqData, so
        // changing the encoding step changes what is signed.
        String sign = RSAUtils.sign(reqDataStr, config.getPrivateKey());
        request.put("sign",sign);
        request.put("channelNo",channelNo);
        request.put("orderNo",orderNo);
        request.put("timeStamp",String.valueOf(System.currentTimeMillis()));
        body.put("reqData",reqDataStr);
        try {
            // Network errors and JSON parse errors both land in the catch below and become the
            // same AuthException.
            String respJson = HuToolsHttpUtil.post(config.getUrl(), request, body);
            if (StrUtil.isNotBlank(respJson)) {
                sxPayAuthRes = JSON.parseObject(respJson, new TypeReference<SxPayAuthRes>() {
                });
            }
        } catch (Exception e) {
            throw new AuthException("请求随行付异常");
        }
        LOGGER.info("externalAuth 请求随行付绑卡鉴权出参 sxPayAuthRes= {}", sxPayAuthRes);
        return sxPayAuthRes;
    }
}
