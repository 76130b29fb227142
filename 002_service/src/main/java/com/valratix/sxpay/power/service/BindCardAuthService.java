package com.valratix.sxpay.power.service;

import com.valratix.sxpay.power.service.param.BindCardAuthParam;
import com.valratix.sxpay.power.service.result.BindCardAuthResult;

public interface BindCardAuthService {

    /**
     * 还款绑卡AUTH
     */
    BindCardAuthResult bindCardAuth(BindCardAuthParam bindCardAuthParam);

}
