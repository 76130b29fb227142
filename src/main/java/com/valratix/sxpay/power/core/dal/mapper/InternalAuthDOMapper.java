/*
 * Declares data-access operations on cached internal authentication records. Besides the usual
 * insert, update, delete and fetch by id, it looks records up by an MD5 value, updates their use
 * counters, and rewrites their cached result fields.
 */
package com.valratix.sxpay.power.core.dal.mapper;

import com.valratix.sxpay.power.core.dal.dataobject.InternalAuthDO;

import java.util.Date;

import org.apache.ibatis.annotations.Param;

public interface InternalAuthDOMapper {
    Long insert(InternalAuthDO internalAuthDO);
    Long update(InternalAuthDO internalAuthDO);
    Long deleteByPrimary(Long id);
    InternalAuthDO getByPrimary(Long id);
    Long updateIsUse(InternalAuthDO internalAuthDO);
    /**
     * BindCardAuthHelper.internalAuth passes the configured useNumber here and treats a returned
     * count of one or more as success.
     */
    Long updateUseNumber(@Param("id") Long id ,@Param("useNumber") Integer useNumber);
    InternalAuthDO getAuthByMd5( @Param("md5") String md5,@Param("useNumber") Integer useNumber);
    Long updateInternalCache(@Param("authTime") Date authTime,@Param("effectiveTime") Date effectiveTime,@Param("id") Long id,@Param("resultDes") String resultDes,@Param("authReason") String authReason,@Param("resultCode") String resultCode,@Param("authState") Integer authState);
}
