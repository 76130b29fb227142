package com.valratix.sxpay.power.core.dal.dao;

import com.valratix.sxpay.power.core.dal.mapper.BindCardAuthConfigDOMapper;

/**
 * 绑卡鉴权配置DAO，SQL见BindCardAuthConfigDOMapper.xml
 */
public interface BindCardAuthConfigDAO extends BindCardAuthConfigDOMapper {
}
