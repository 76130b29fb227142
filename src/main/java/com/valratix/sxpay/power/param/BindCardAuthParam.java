/*
 * Carries one bind-card authentication request: who is calling, how they call, the verify type,
 * the store, the internal-auth flag and the card elements themselves. The @NotNull constraints
 * take effect only when a Bean Validation validator checks the object. The card element fields
 * start as empty strings, so an unset element reads as "" rather than null.
 * BindCardAuthHelper.checkAuthElement treats null and empty the same way, through isBlank.
 * toString leaves out the personal fields so that logging the object does not expose them.
 */
package com.valratix.sxpay.power.param;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BindCardAuthParam implements Serializable {

	private static final long serialVersionUID = -2916945162024606090L;

	/**
	 * 调用方来源
	 */
	@NotNull(message = "调用方字段callSource必传")
	private String callSource;

	/**
	 * 调用方方式
	 */
	@NotNull(message = "调用方式字段callWay必传")
	private String callWay;


	/**
	 * 银行预留手机号
	 */
	private String bankPhone = "";

	/**
	 * 身份证号
	 */
	private String idCardNum = "";

	/**
	 * 持卡人姓名
	 */
	private String userName = "";

	/**
	 * 银行卡号
	 */
	private String bankNo = "";

	/**
	 * 鉴权类型
	 */
	@NotNull(message = "鉴权类型字段verifyType必传")
	private String verifyType;
	/**
	 * 店铺ID
	 */
	@NotNull(message = "店铺ID字段storeId必传")
	private String storeId;

	/**
	 * 是否内部鉴权
	 */
	@NotNull(message = "是否鉴权字段isInternalAuth必传")
	private String isInternalAuth;

	/**
	 * Has no constraint and no default, so it stays null unless set.
	 */
	private String passWay;

	/**
	 * Leaves out name, ID number, card number and phone. BindCardAuthHelper logs this object in
	 * several places, and this keeps those values out of its logs.
	 */
	@Override
	public String toString(){
		return new ReflectionToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).setExcludeFieldNames("userName", "idCardNum", "bankNo", "bankPhone").toString();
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

	public String getBankPhone() {
		return bankPhone;
	}

	public void setBankPhone(String bankPhone) {
		this.bankPhone = bankPhone;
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

	public void setIsInternalAuth(String isInternalAuth) {
		this.isInternalAuth = isInternalAuth;
	}

	public String getPassWay() {
		return passWay;
	}

	public void setPassWay(String passWay) {
		this.passWay = passWay;
	}
}
