/*
 * Immutable answer returned to callers: the state, how and where the answer came from, the result
 * code and description, and the verification type. It is set only through the constructor. The
 * tests see authWay 内部鉴权 with authSource "1" for cache answers, and 外部鉴权 with "2" for channel
 * answers.
 */
package com.valratix.sxpay.power.result;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 绑卡鉴权结果
 */
public class BindCardAuthResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 鉴权状态
	 */
	private Integer authState;

	/**
	 * 鉴权方式：内部鉴权/外部鉴权
	 */
	private String authWay;

	/**
	 * 结果码
	 */
	private String resultCode;

	/**
	 * 结果描述
	 */
	private String resultDes;

	/**
	 * 鉴权类型
	 */
	private String verifyType;

	/**
	 * 鉴权来源：1 内部缓存，2 随行付渠道
	 */
	private String authSource;

	/**
	 * Argument order matters: resultCode comes before resultDes, and verifyType before authSource.
	 * All four are strings, so swapped arguments still compile and only show up as wrong values.
	 */
	public BindCardAuthResult(Integer authState, String authWay, String resultCode, String resultDes,
			String verifyType, String authSource) {
		this.authState = authState;
		this.authWay = authWay;
		this.resultCode = resultCode;
		this.resultDes = resultDes;
		this.verifyType = verifyType;
		this.authSource = authSource;
	}

	@Override
	public String toString(){
		return ReflectionToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}

	public Integer getAuthState() {
		return authState;
	}

	public String getAuthWay() {
		return authWay;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getResultDes() {
		return resultDes;
	}

	public String getVerifyType() {
		return verifyType;
	}

	public String getAuthSource() {
		return authSource;
	}
}
