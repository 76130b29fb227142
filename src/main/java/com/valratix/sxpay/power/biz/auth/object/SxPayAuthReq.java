/*
 * A mutable bean carrying the verification type and the four cardholder elements (name, card
 * number, ID number and reserved phone) for one channel request. It does no validation of its own,
 * so null or empty values are kept exactly as set, and the caller must fill whichever elements the
 * chosen type needs.
 */
package com.valratix.sxpay.power.biz.auth.object;

/**
 * 随行付绑卡鉴权请求（reqData加密前的明文）
 */
public class SxPayAuthReq {

    /**
     * 鉴权类型
     */
    private String verifyType;

    /**
     * 持卡人姓名
     */
    private String name;

    /**
     * 银行卡号
     */
    private String cardNo;

    /**
     * 身份证号
     */
    private String identNo;

    /**
     * 银行预留手机号
     */
    private String phone;

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getIdentNo() {
        return identNo;
    }

    public void setIdentNo(String identNo) {
        this.identNo = identNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
