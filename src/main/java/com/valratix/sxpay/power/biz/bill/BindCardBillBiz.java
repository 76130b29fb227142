/*
 * Records one bill row per verification attempt. It copies the request fields and the remote
 * result into a BindCardBillDO, inserts it through the DAO and returns the built object. Blank
 * personal fields are stored as empty strings. The outcome is split by response code: SXF0000
 * marks success and keeps the result code and description, while any other code marks failure and
 * clears both.
 */
package com.valratix.sxpay.power.biz.bill;

import cn.hutool.core.util.StrUtil;

import com.valratix.sxpay.power.biz.auth.object.SxPayAuthRes;
import com.valratix.sxpay.power.common.Constants;
import com.valratix.sxpay.power.core.dal.dao.BindCardBillDAO;
import com.valratix.sxpay.power.core.dal.dataobject.BindCardBillDO;
import com.valratix.sxpay.power.param.BindCardAuthParam;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BindCardBillBiz {

    public static final Logger LOGGER = LoggerFactory.getLogger(BindCardBillBiz.class);

    @Autowired
    private BindCardBillDAO bindCardBillDAO;

    /**
     * 写账单流水
     * @param cardAuthParam
     * @param sxPayAuthRes
     * @param orderNo
     * @param channelNo
     * @return
     */
    public BindCardBillDO writeBill(BindCardAuthParam cardAuthParam,SxPayAuthRes sxPayAuthRes, String orderNo,String channelNo) {
        LOGGER.info("writeBill 记录账单流水入参cardAuthParam = {}, " +
                "sxPayAuthRes = {},orderNo={}",cardAuthParam,sxPayAuthRes,orderNo);
        BindCardBillDO cardBillDO = new BindCardBillDO();
        cardBillDO.setStoreId(cardAuthParam.getStoreId());
        cardBillDO.setChannelNo(channelNo);
        cardBillDO.setOrderNo(orderNo);
        cardBillDO.setVerifyType(cardAuthParam.getVerifyType());
        // Null, empty or whitespace-only values become "", so these four fields are never set to
        // null here.
        String bankNo = StrUtil.isBlank(cardAuthParam.getBankNo()) ?"" : cardAuthParam.getBankNo();
        cardBillDO.setBankNo(bankNo);
        String userName = StrUtil.isBlank(cardAuthParam.getUserName()) ?"" : cardAuthParam.getUserName();
        cardBillDO.setUsername(userName);
        String idCardNum =  StrUtil.isBlank(cardAuthParam.getIdCardNum()) ?"" : cardAuthParam.getIdCardNum();
        cardBillDO.setIdCardNum(idCardNum);
        String bankPhone = StrUtil.isBlank(cardAuthParam.getBankPhone())?"" : cardAuthParam.getBankPhone();
        cardBillDO.setBankPhone(bankPhone);
        // Requires a non-null sxPayAuthRes, and on SXF0000 also a non-null respData, because both
        // are dereferenced directly.
        String respCode = sxPayAuthRes.getRespCode();
        if (StrUtil.equals(respCode, "SXF0000")) {
            cardBillDO.setAuthState(Constants.AUTH_STATE_SUC);
            String resultCode = sxPayAuthRes.getRespData().getResultCode();
            String resultCodeDesc = sxPayAuthRes.getRespData().getResultCodeDesc();
            cardBillDO.setResultCode(resultCode);
            cardBillDO.setResultDes(resultCodeDesc);
        } else {
            cardBillDO.setAuthState(Constants.AUTH_STATE_FAIL);
            cardBillDO.setResultCode("");
            cardBillDO.setResultDes("");
        }
        cardBillDO.setAuthTime(new Date());
        // callWay and callSource arrive as strings and must be decimal integers. Null, or text
        // such as "a", makes parseInt throw NumberFormatException before the insert happens.
        cardBillDO.setCallWay(Integer.parseInt(cardAuthParam.getCallWay()));
        cardBillDO.setCallSource(Integer.parseInt(cardAuthParam.getCallSource()));
        cardBillDO.setCreateTime(new Date());
        cardBillDO.setUpdateTime(new Date());
        LOGGER.info("writeBill 认证成功或者失败记录账单流水 cardBillDO = {}",cardBillDO);
        this.bindCardBillDAO.insert(cardBillDO);
        return cardBillDO;
    }
}
