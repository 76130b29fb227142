/*
 * One row per channel authentication call in bind_card_bill. It records who called (store,
 * channel, call way and source), the elements sent, and the outcome with its result code and time.
 * The service tests expect one row for each channel call that returns a consistent or inconsistent
 * answer. They expect none for answers served from the internal cache, for the repeated SXF9999
 * case, or for an unlisted response code. The cardholder elements are held in plain fields but
 * left out of toString, so logging a row does not print them.
 */
package com.valratix.sxpay.power.core.dal.dataobject;

import java.util.Date;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 绑卡鉴权账单流水 bind_card_bill
 */
public class BindCardBillDO {

    /**
     * 主键
     */
    private Long id;

    /**
     * 店铺ID
     */
    private String storeId;

    /**
     * 渠道号
     */
    private String channelNo;

    /**
     * 订单号
     */
    private String orderNo;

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
     * 鉴权时间
     */
    private Date authTime;

    /**
     * 调用方式
     */
    private Integer callWay;

    /**
     * 调用方来源
     */
    private Integer callSource;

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
        // Excludes username, idCardNum, bankNo and bankPhone by field name, giving for example
        // BindCardBillDO[id=1,storeId=S0001,...,authState=1,...] with no cardholder data. Renaming
        // any of those fields without updating this list would let its value into the output,
        // which the service test checks against.
        return new ReflectionToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).setExcludeFieldNames("username", "idCardNum", "bankNo", "bankPhone").toString();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    /**
     * Stored in clear text on the object; only toString leaves it out.
     */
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

    /**
     * Holds one of the Constants auth-state codes; the tests read 1 back for a consistent answer
     * and 2 for the wrong-phone case.
     */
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

    public Date getAuthTime() {
        return authTime;
    }

    public void setAuthTime(Date authTime) {
        this.authTime = authTime;
    }

    public Integer getCallWay() {
        return callWay;
    }

    /**
     * The request parameter takes call way and source as strings such as "2", while this row
     * stores them as Integer.
     */
    public void setCallWay(Integer callWay) {
        this.callWay = callWay;
    }

    public Integer getCallSource() {
        return callSource;
    }

    public void setCallSource(Integer callSource) {
        this.callSource = callSource;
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
