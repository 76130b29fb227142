package com.valratix.sxpay.power.core.dal.dao;

import com.valratix.sxpay.power.core.dal.mapper.BindCardBillDOMapper;

/**
 * 账单流水DAO，SQL见BindCardBillDOMapper.xml
 */
public interface BindCardBillDAO extends BindCardBillDOMapper {
}
