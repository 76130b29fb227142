package com.valratix.sxpay.power.service;

import com.valratix.sxpay.power.param.BindCardAuthParam;
import com.valratix.sxpay.power.result.BindCardAuthResult;

/**
 * 绑卡鉴权Service
 */
public interface BindCardAuthService {

	/**
	 * 绑卡要素鉴权
	 * @param cardAuthParam
	 * @return
	 */
	BindCardAuthResult bindCardAuth(BindCardAuthParam cardAuthParam);

}
