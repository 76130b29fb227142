/*
 * Carries the inputs of a bind-card authentication request as a plain serializable bean, filled
 * through its setters and read through its getters. Four fields are annotated @NotNull, but the
 * annotations only take effect when a Bean Validation validator runs on the object; the class
 * itself checks nothing.
 */
package com.valratix.sxpay.power.service.param;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape, and adding or
 * removing fields changes it for serialized copies.
 */
public class BindCardAuthParam implements Serializable {

    /**
     * 渠道
     */
    @NotNull
    private String callSource;

    /**
     * 调用方式
     */
    @NotNull
    private String callWay;

    /**
     * 联系方式
     */
    private String contactPhone;

    /**
     * 身份证号
     */
    private String idCardNum;

    /**
     * 姓名
     */
    private String userName;

    /**
     * 银行卡号
     */
    private String bankNo;

    /**
     * 校验方式
     */
    @NotNull
    private String verifyType;

    /**
     * 门店id
     */
    @NotNull
    private String storeId;

    /**
     * Unlike the annotated fields, this one may stay null; it is held as a String rather than a
     * boolean, so its accepted values are whatever text callers agree on.
     */
    private String isInternalAuth;

    @Override
    public String toString() {
        // Reflection lists every declared field with its current value, nulls included, in the
        // form BindCardAuthParam[callSource=...,callWay=...,...].
        return ReflectionToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

    public String getCallSource() {
        return callSource;
    }

    public void setCallSource(String callSource) {
        this.callSource = callSource;
    }

    public String getCallWay() {
        return callWay;
    }

    public void setCallWay(String callWay) {
        this.callWay = callWay;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getIsInternalAuth() {
        return isInternalAuth;
    }

    /**
     * The value is stored as given, with no parsing, trimming or validation.
     */
    public void setIsInternalAuth(String isInternalAuth) {
        this.isInternalAuth = isInternalAuth;
    }
}
