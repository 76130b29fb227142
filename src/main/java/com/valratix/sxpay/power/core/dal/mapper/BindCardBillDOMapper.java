/*
 * Declares insert, update, delete and fetch operations for bind-card bill rows, which record
 * external authentication outcomes.
 */
package com.valratix.sxpay.power.core.dal.mapper;

import com.valratix.sxpay.power.core.dal.dataobject.BindCardBillDO;

public interface BindCardBillDOMapper {
    Long insert(BindCardBillDO bindCardBillDO);
    Long update(BindCardBillDO bindCardBillDO);
    Long deleteByPrimary();
    BindCardBillDO getByPrimary();
}
