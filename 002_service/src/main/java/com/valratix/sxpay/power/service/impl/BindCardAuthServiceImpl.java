package com.valratix.sxpay.power.service.impl;

import com.valratix.sxpay.power.biz.BindCardBillBiz;
import com.valratix.sxpay.power.service.BindCardAuthService;
import com.valratix.sxpay.power.service.param.BindCardAuthParam;
import com.valratix.sxpay.power.service.result.BindCardAuthResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BindCardAuthServiceImpl implements BindCardAuthService {

    @Autowired
    private BindCardBillBiz bindCardBillBiz;


    @Override
    public BindCardAuthResult bindCardAuth(BindCardAuthParam bindCardAuthParam) {

        return null;
    }

}
