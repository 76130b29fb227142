/*
 * Declares data-access operations on bind-card auth configuration rows: insert, update, delete and
 * fetch, plus lookups by one config key or by a list of keys.
 */
package com.valratix.sxpay.power.core.dal.mapper;

import com.valratix.sxpay.power.core.dal.dataobject.BindCardAuthConfigDO;

import java.util.List;

public interface BindCardAuthConfigDOMapper {
    Long insert(BindCardAuthConfigDO bindCardAuthConfigDO);
    Long update(BindCardAuthConfigDO bindCardAuthConfigDO);
    Long deleteByPrimary();
    BindCardAuthConfigDO getByPrimary();
    BindCardAuthConfigDO getByConfKey(String confKey);
    /**
     * Takes a list of config keys and returns the matching rows as a list, so several settings can
     * be read in one call.
     */
    List<BindCardAuthConfigDO> getManyConfKey(List<String> confKeys);
    BindCardAuthConfigDO getBindAuthConfigByKey(String confKey);
}
