package com.valratix.sxpay.power.core.dal.dao;

import com.valratix.sxpay.power.core.dal.mapper.InternalAuthDOMapper;

/**
 * 内部鉴权缓存DAO，SQL见InternalAuthDOMapper.xml
 */
public interface InternalAuthDAO extends InternalAuthDOMapper {
}
