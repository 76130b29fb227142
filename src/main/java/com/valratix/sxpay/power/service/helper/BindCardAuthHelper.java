/*
 * Carries out the steps of bind-card element authentication. It loads three numeric settings,
 * validates the elements required by the verify type and joins them into one string, then hashes
 * that string with MD5. With the hash it tries a cached internal result first. If none is usable,
 * it calls the external auth service with retries, writes a bill and refreshes the cache when the
 * reply code marks a completed call. The settings map from getConfig is shared state: internalAuth
 * reads useNumber and channelAuth reads retryCount from it, so it must hold integer strings for
 * those keys. The cardAuthResult argument is threaded through and replaced once a result is known.
 */
package com.valratix.sxpay.power.service.helper;

import cn.hutool.core.util.StrUtil;

import com.valratix.sxpay.power.biz.auth.SxPayAuthBiz;
import com.valratix.sxpay.power.biz.auth.object.SxPayAuthRes;
import com.valratix.sxpay.power.biz.bill.BindCardBillBiz;
import com.valratix.sxpay.power.biz.config.BindCardAuthConfigBiz;
import com.valratix.sxpay.power.biz.internal.InternalAuthBiz;
import com.valratix.sxpay.power.common.Constants;
import com.valratix.sxpay.power.common.config.AcmConfig;
import com.valratix.sxpay.power.common.exception.AuthException;
import com.valratix.sxpay.power.common.utils.IdGenerator;
import com.valratix.sxpay.power.common.utils.MD5Util;
import com.valratix.sxpay.power.core.dal.dao.InternalAuthDAO;
import com.valratix.sxpay.power.core.dal.dataobject.BindCardBillDO;
import com.valratix.sxpay.power.core.dal.dataobject.InternalAuthDO;
import com.valratix.sxpay.power.param.BindCardAuthParam;
import com.valratix.sxpay.power.result.BindCardAuthResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BindCardAuthHelper {

	public static final Logger LOGGER = LoggerFactory.getLogger(BindCardAuthHelper.class);

	@Autowired
	private SxPayAuthBiz sxPayAuthBiz;
	@Autowired
	private BindCardBillBiz bindCardBillBiz;
	@Autowired
	private InternalAuthBiz internalAuthBiz;
	@Autowired
	private BindCardAuthConfigBiz cardAuthConfigBiz;
	@Autowired
	private InternalAuthDAO internalAuthDAO;
	@Autowired
	private AcmConfig config;

	/**
	 *
	 *
	 * @describe 获取配置
	 *
	 *
	 * @return
	 */
	public Map<String,String> getConfig(){

		// Double-brace initialization builds an anonymous ArrayList subclass. The defaults below
		// are listed in the same order as these keys.
		List<String> key = new ArrayList<String>(){{
			this.add("effectiveTime");
			this.add("useNumber");
			this.add("retryCount");
		}};
		List<String> defaultValue = new ArrayList<String>(){{
			this.add("30");
			this.add(String.valueOf(Constants.TEN_INT));
			this.add(String.valueOf(Constants.FIVE_INT));
		}};
		Map<String, String> manyValue = cardAuthConfigBiz.getManyValue(key, defaultValue);
		LOGGER.info("getConfig 获取配置 manyValue = {}",manyValue);
		return manyValue;
	}

	/**
	 *
	 * 校验鉴权要素并按鉴权方式拼接要素字符串
	 *
	 * @param cardAuthParam
	 * @return
	 */
	public String checkAuthElement(BindCardAuthParam cardAuthParam){
		LOGGER.info("checkAuthElement 校验鉴权要素并拼接要素字符串 cardAuthParam = {}",cardAuthParam);
		// verifyType "01", "03" and "04" select two, three and four elements. StrUtil.equals is
		// null-safe, so a null verifyType falls through to the final exception.
		String element = "";
		//二要素
		boolean twoElement = StrUtil.equals(cardAuthParam.getVerifyType(), "01");
		if(twoElement){
			// isBlank counts null, empty and whitespace-only values as missing, so the "" defaults
			// fail here.
			boolean isBlank = StrUtil.isBlank(cardAuthParam.getUserName()) || StrUtil.isBlank(cardAuthParam.getBankNo());
			if(isBlank){
				throw new AuthException("二要素入参不合法");
			}
			StringBuffer stb = new StringBuffer();
			// Joined with no separator in the order name then card number: for example "Li" and
			// "6222" give "Li6222".
			stb.append(cardAuthParam.getUserName());stb.append(cardAuthParam.getBankNo());
			element = stb.toString();
			LOGGER.info("checkAuthElement 二要素鉴权");
			return element;
		}
		//三要素
		boolean threeElement = StrUtil.equals(cardAuthParam.getVerifyType(), "03");
		if(threeElement){
			boolean isBlank = StrUtil.isBlank(cardAuthParam.getUserName()) || StrUtil.isBlank(cardAuthParam.getIdCardNum()) || StrUtil.isBlank(cardAuthParam.getBankNo());
			if(isBlank){
				throw new AuthException("三要素入参不合法");
			}
			StringBuffer stb = new StringBuffer();
			// Order is name, ID number, card number.
			stb.append(cardAuthParam.getUserName());stb.append(cardAuthParam.getIdCardNum());stb.append(cardAuthParam.getBankNo());
			element = stb.toString();
			LOGGER.info("checkAuthElement 三要素鉴权");
			return element;
		}
		//四要素
		boolean fourElement = StrUtil.equals(cardAuthParam.getVerifyType(), "04");
		if(fourElement){
			boolean isBlank = StrUtil.isBlank(cardAuthParam.getUserName()) || StrUtil.isBlank(cardAuthParam.getIdCardNum())
					|| StrUtil.isBlank(cardAuthParam.getBankNo()) || StrUtil.isBlank(cardAuthParam.getBankPhone());
			if(isBlank){
				throw new AuthException("四要素入参不合法");
			}
			StringBuffer stb = new StringBuffer();
			// Order is name, ID number, card number, phone.
			stb.append(cardAuthParam.getUserName());stb.append(cardAuthParam.getIdCardNum());stb.append(cardAuthParam.getBankNo());stb.append(cardAuthParam.getBankPhone());
			element = stb.toString();
			LOGGER.info("checkAuthElement 四要素鉴权");
			return element;
		}
		// Reached for any other code, such as "02", and for null.
		throw new AuthException("鉴权类型入参不合法");
	}

	/**
	 * 通过要素入参获得元素的MD5
	 * @param element
	 * @return
	 */
	public String getMd5ByElement(String element){
		// The hash of the joined element string is the key that internalAuth and the cache refresh
		// in dealResult work with.
		return MD5Util.md5(element);
	}

	/**
	 * 发起随行付外部鉴权
	 *
	 * @param authParam
	 * @param orderNo
	 * @param channelNo
	 * @return
	 */
	public SxPayAuthRes sendSxPayCardAuth(BindCardAuthParam authParam,String orderNo,String channelNo){
		LOGGER.info("sendSxPayCardAuth 执行外部鉴权入参 cardAuthParam = {} orderNo= {}",authParam,orderNo);
		SxPayAuthRes sxPayAuthRes = sxPayAuthBiz.externalAuth(authParam, orderNo, channelNo);
		LOGGER.info("sendSxPayCardAuth 执行外部鉴权出参 sxPayAuthRes = {}",sxPayAuthRes);
		return sxPayAuthRes;
	}

	/**
	 *	内部鉴权
	 *
	 *
	 * @param cardAuthParam
	 * @param md5
	 * @param manyValue
	 * @param cardAuthResult null
	 * @return
	 */
	public BindCardAuthResult internalAuth(BindCardAuthParam cardAuthParam,String md5,Map<String,String> manyValue,BindCardAuthResult cardAuthResult){
		LOGGER.info("internalAuth 执行内部第{}要素鉴权 cardAuthParam = {}" ,cardAuthParam.getVerifyType(),cardAuthParam);
		// A null record means no usable cached result, and control goes straight to the
		// fall-through below.
		InternalAuthDO authDO = internalAuthBiz.internalAuth(cardAuthParam, md5, manyValue);
		if(null != authDO){
			// parseInt throws NumberFormatException if the setting is missing or not numeric.
			Integer useNumber = Integer.parseInt(manyValue.get("useNumber"));
			Long updateCount = internalAuthDAO.updateUseNumber(authDO.getId(), useNumber);
			// Only when the counter update touches a row is the cached state, code and description
			// returned, with source marker "1".
			if(updateCount >= Constants.ONE_INT){
				cardAuthResult = new BindCardAuthResult(authDO.getAuthState(),"内部鉴权",
						authDO.getResultCode(),authDO.getResultDes(),cardAuthParam.getVerifyType(),"1");
				LOGGER.info("internalAuth 内部鉴权通过,返回鉴权信息 cardAuthResult = {}",cardAuthResult);
				return cardAuthResult;
			}
		}
		LOGGER.info("internalAuth 内部第{}要素鉴权未通过,需要进入外部鉴权 authDO = {}",cardAuthParam.getVerifyType(),authDO);
		// Returns the argument unchanged (null by the doc comment), which tells the caller to go
		// on to external auth.
		return cardAuthResult;
	}


	/**
	 *	渠道鉴权
	 *
	 *
	 * @param cardAuthParam
	 * @param md5
	 * @param manyValue
	 * @param cardAuthResult
	 * @return
	 */
	public BindCardAuthResult channelAuth(BindCardAuthParam cardAuthParam,String md5,Map<String,String> manyValue,BindCardAuthResult cardAuthResult){

		LOGGER.info("channelAuth 执行外部第{}要素鉴权 cardAuthParam = {}" ,cardAuthParam.getVerifyType(),cardAuthParam);
		// retryCount sets the maximum number of attempts. With "3", attempts 0, 1 and 2 run; with
		// 0 or less the loop never runs and null is returned.
		int size = Integer.parseInt(manyValue.get("retryCount"));
		int retryIndex = Constants.ZERO_INT;
		while(retryIndex < size){
			LOGGER.info("channelAuth 进入有重试逻辑的调用随行付，当前第{}次",retryIndex);
			// Each attempt gets a fresh order number, so every retry is a separate external order.
			String orderNo = IdGenerator.generator();
			SxPayAuthRes sxPayAuthRes = sendSxPayCardAuth(cardAuthParam, orderNo, config.getChannelNo());
			cardAuthResult =dealResult(cardAuthParam, sxPayAuthRes, orderNo, config.getChannelNo(),md5, manyValue, cardAuthResult);
			// Any state other than AUTH_STATE_ERROR ends the loop. Exceptions thrown by dealResult
			// escape without a retry.
			if(cardAuthResult.getAuthState().intValue() != Constants.AUTH_STATE_ERROR.intValue()){
				LOGGER.info("channelAuth 重试调用随行付鉴权在第{}次成功,返回参数cardAuthResult={} ",retryIndex,cardAuthResult);
				return cardAuthResult;
			}
			retryIndex++;
		}
		// Reached only when every attempt ended in the error state.
		return null;
	}

	/**
	 *
	 * 处理随行付鉴权返回结果
	 *
	 * @param cardAuthParam
	 * @param sxPayAuthRes
	 * @param orderNo
	 * @param channelNo
	 * @param md5
	 * @param manyValue
	 * @param cardAuthResult null
	 * @return
	 */
	public BindCardAuthResult dealResult(BindCardAuthParam cardAuthParam,SxPayAuthRes sxPayAuthRes,String orderNo,String channelNo,String md5,Map<String,String> manyValue,BindCardAuthResult cardAuthResult){

		boolean hasResponse = null != sxPayAuthRes;
		if(hasResponse){
			LOGGER.info("dealResult 随行付卡要素鉴权返回 sxPayAuthRes = {}",sxPayAuthRes);
			String respCode = sxPayAuthRes.getRespCode();
			// SXF0000 and SXF0001 count as completed calls. The bill is written first because the
			// result is built from its state, code and description, with source marker "2".
			if(StrUtil.equals(respCode,"SXF0000") || StrUtil.equals(respCode,"SXF0001")){
				BindCardBillDO cardBillDO = bindCardBillBiz.writeBill(cardAuthParam, sxPayAuthRes, orderNo, channelNo);
				internalAuthBiz.updateInvalidCache(cardAuthParam,sxPayAuthRes,md5,manyValue);
				cardAuthResult = new BindCardAuthResult(cardBillDO.getAuthState(),"外部鉴权",
						cardBillDO.getResultCode(),cardBillDO.getResultDes(),cardAuthParam.getVerifyType(),"2");
				LOGGER.info("dealResult 外部鉴权完成接口结束返回 cardAuthResult = {}",cardAuthResult);
				return cardAuthResult;
			}else if(StrUtil.equals(respCode,"SXF9999")){
				String resultCode = sxPayAuthRes.getRespData().getResultCode();
				String resultCodeDesc = sxPayAuthRes.getRespData().getResultCodeDesc();
				cardAuthResult = new BindCardAuthResult(Constants.AUTH_STATE_ERROR,"外部鉴权",
						resultCode,resultCodeDesc,cardAuthParam.getVerifyType(),"2");
				LOGGER.info("dealResult 外部鉴权通异常结束返回 cardAuthResult = {}",cardAuthResult);
				return cardAuthResult;
			}else{
				LOGGER.error("dealResult 商户绑卡鉴权返回信息错误 sxPayAuthRes = {}",sxPayAuthRes);
				throw new AuthException("随行付鉴权返回错误");
			}
		}else {
			LOGGER.error("dealResult 商户绑卡鉴权返回信息异常 sxPayAuthRes = {}",sxPayAuthRes);
			throw new AuthException("随行付鉴权返回异常");
		}
	}


}
