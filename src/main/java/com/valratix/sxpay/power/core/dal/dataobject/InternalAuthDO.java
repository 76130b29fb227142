/*
 * Caches the outcome of a channel authentication under the MD5 of the concatenated elements, so
 * later requests with isInternalAuth "1" can be answered without calling the channel. The service
 * tests fix the lifecycle. A channel call creates or refreshes the usable row and pushes
 * effectiveTime more than 29 days ahead. Each internal answer raises useNumber. Once useNumber
 * reaches the configured limit, or effectiveTime has passed, the request goes to the channel
 * instead, and an expired row is flagged isUse 0 rather than deleted.
 */
package com.valratix.sxpay.power.core.dal.dataobject;

import java.util.Date;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 内部鉴权缓存 internal_auth
 */
public class InternalAuthDO {

    /**
     * 主键
     */
    private Long id;

    /**
     * 鉴权要素的MD5
     */
    private String md5;

    /**
     * 鉴权类型
     */
    private String verifyType;

    /**
     * 银行卡号
     */
    private String bankNo;

    /**
     * 持卡人姓名
     */
    private String username;

    /**
     * 身份证号
     */
    private String idCardNum;

    /**
     * 银行预留手机号
     */
    private String bankPhone;

    /**
     * 鉴权状态
     */
    private Integer authState;

    /**
     * 结果码
     */
    private String resultCode;

    /**
     * 结果描述
     */
    private String resultDes;

    /**
     * 鉴权原因（随行付响应信息）
     */
    private String authReason;

    /**
     * 鉴权时间
     */
    private Date authTime;

    /**
     * 有效期截止时间
     */
    private Date effectiveTime;

    /**
     * 已使用次数
     */
    private Integer useNumber;

    /**
     * 是否可用：1 可用，0 不可用
     */
    private Integer isUse;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;

    @Override
    public String toString() {
        // Same exclusion as the bill row: the four cardholder elements are dropped by name, while
        // md5 and the result fields are printed.
        return new ReflectionToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).setExcludeFieldNames("username", "idCardNum", "bankNo", "bankPhone").toString();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * Lowercase hex MD5 of name, ID number, card number and phone joined with no separator in that
     * order. The service test builds the same string to query this column, and the same string
     * names the Redis lock for these elements.
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getBankPhone() {
        return bankPhone;
    }

    public void setBankPhone(String bankPhone) {
        this.bankPhone = bankPhone;
    }

    public Integer getAuthState() {
        return authState;
    }

    public void setAuthState(Integer authState) {
        this.authState = authState;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDes() {
        return resultDes;
    }

    public void setResultDes(String resultDes) {
        this.resultDes = resultDes;
    }

    public String getAuthReason() {
        return authReason;
    }

    public void setAuthReason(String authReason) {
        this.authReason = authReason;
    }

    public Date getAuthTime() {
        return authTime;
    }

    public void setAuthTime(Date authTime) {
        this.authTime = authTime;
    }

    public Date getEffectiveTime() {
        return effectiveTime;
    }

    /**
     * A row past this time is not used for internal answers; the tests see such a row skipped and
     * set to isUse 0.
     */
    public void setEffectiveTime(Date effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public Integer getUseNumber() {
        return useNumber;
    }

    /**
     * Counts internal answers served from this row. After one cache hit it reads 1, and with a
     * configured limit of 1 the next internal request goes to the channel.
     */
    public void setUseNumber(Integer useNumber) {
        this.useNumber = useNumber;
    }

    public Integer getIsUse() {
        return isUse;
    }

    /**
     * 1 marks a row that may answer. After repeated channel calls for the same elements, the tests
     * expect a single internal_auth row, updated in place.
     */
    public void setIsUse(Integer isUse) {
        this.isUse = isUse;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
