/*
 * Keeps a database-backed cache of verification results keyed by an md5 value, so that repeated
 * verifications can be answered locally. internalAuth looks up a row by md5 and use count, and
 * updateInvalidData marks rows unusable. updateInvalidCache stores a fresh remote result by
 * updating the existing row or inserting a new one. The insert path takes a Redisson lock named
 * after the md5 and looks again before inserting. Both write helpers read the validity period in
 * days from the effectiveTime entry of manyValue.
 */
package com.valratix.sxpay.power.biz.internal;

import cn.hutool.core.util.StrUtil;

import com.valratix.sxpay.power.biz.auth.object.SxPayAuthRes;
import com.valratix.sxpay.power.common.Constants;
import com.valratix.sxpay.power.common.exception.AuthException;
import com.valratix.sxpay.power.common.redis.RedissonCacheUtils;
import com.valratix.sxpay.power.core.dal.dao.InternalAuthDAO;
import com.valratix.sxpay.power.core.dal.dataobject.InternalAuthDO;
import com.valratix.sxpay.power.param.BindCardAuthParam;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InternalAuthBiz {

    public static final Logger LOGGER = LoggerFactory.getLogger(InternalAuthBiz.class);

    @Autowired
    private InternalAuthDAO internalAuthDAO;

    @Autowired
    private RedissonCacheUtils redissonCache;

    /**
     * redisLock key
     */
    private static final String redisLockKey = "bindCardLock";

    /**
     * manyValue must hold useNumber as a decimal string, because parseInt throws on null or
     * non-numeric text. The DAO result is returned as is.
     */
    public InternalAuthDO internalAuth(BindCardAuthParam cardAuthParam,String md5,Map<String,String> manyValue) {
        LOGGER.info("internalAuth 内部鉴权入参 = cardAuthParam {},md5={},manyValue={}",cardAuthParam,md5,manyValue);

        Integer useNumber = Integer.parseInt(manyValue.get("useNumber"));
        InternalAuthDO auth = internalAuthDAO.getAuthByMd5(md5, useNumber);

        LOGGER.info("internalAuth 内部鉴权出参 auth = {}",auth);
        return auth;
    }

    /**
     * 将无效的鉴权缓存数据修改成不可用
     * @param useNumber
     * @return
     */
    public Long updateInvalidData(Integer useNumber) {
        // Builds an update template with isUse 0, effectiveTime set to now and the given
        // useNumber. Which rows change is decided by the DAO's updateIsUse query, and its count is
        // returned.
        InternalAuthDO authDO = new InternalAuthDO();
        authDO.setIsUse(Constants.ZERO_INT);
        authDO.setEffectiveTime(new Date());
        authDO.setUseNumber(useNumber);
        Long result = this.internalAuthDAO.updateIsUse(authDO);
        LOGGER.info("updateInvalidData 将无效的鉴权缓存数据修改成不可用 authDO = {}, result = {}",authDO,result);
        return result;
    }

    /**
     * 更新内部缓存
     * @param cardAuthParam
     * @param sxPayAuthRes
     * @param md5
     * @param manyValue
     */
    public void updateInvalidCache(BindCardAuthParam cardAuthParam,SxPayAuthRes sxPayAuthRes, String md5,Map<String,String> manyValue)  {
        LOGGER.info("updateInvalidCache 更新内部缓存 入参 cardAuthParam={},sxPayAuthRes={},md5={},manyValue={}",cardAuthParam,sxPayAuthRes,md5,manyValue);

        // The key is the literal text redisLockKey followed by the md5, so md5 "ab12" gives
        // "redisLockKeyab12" and each md5 gets its own lock.
        Integer useNumber = Integer.parseInt(manyValue.get("useNumber"));
        String key = "redisLockKey" + md5;
        // id starts at zero and is set from whichever lookup finds the row.
        Long id = Constants.ZERO_LONG;
        RLock redisLock = null;
        try {
            LOGGER.info("updateInvalidCache 开始第一次查询 md5={}, useNumber={}",md5,useNumber);
            // Fast path: when a row already exists, it is updated without taking the lock.
            InternalAuthDO authByMd5 = this.internalAuthDAO.getAuthByMd5(md5, useNumber);
            if (null == authByMd5) {
                LOGGER.info("updateInvalidCache  完成第一次查询为null authByMd5={}",authByMd5);
                //加锁，并且查询数据，如果数据不存在insert，如果存在直接update
                int count = Constants.ZERO_INT;
                // count runs 0 then 1, so at most two lock attempts are made. Each round that does
                // not end in insert or break is followed by a 300 ms pause.
                while (count <= Constants.ONE_INT) {
                    redisLock = redissonCache.getRedisLock(key);
                    // When the lock is held elsewhere, this round skips tryLock and goes straight
                    // to the pause.
                    if (!redisLock.isLocked()) {
                        // 不是锁的状态
                        boolean isLocked = redisLock.tryLock(Constants.THREE_LONG, Constants.TEN_LONG, TimeUnit.SECONDS);
                        if (isLocked) {
                            // 再次查询数据库，保证幂等问题
                            LOGGER.info("updateInvalidCache 开始第二次查询 结果为md5={}, useNumber={}",md5,useNumber);
                            // Reads again under the lock, because another caller may have inserted
                            // a row between the first lookup and acquiring the lock.
                            InternalAuthDO authDO  = this.internalAuthDAO.getAuthByMd5(md5, useNumber);
                            if (null == authDO) {
                                LOGGER.info("updateInvalidCache 第二次查询为null 结果为authDO={}",authDO);
                                //第一次进来数据不存在走这里
                                insertInternalAuth(md5,cardAuthParam,sxPayAuthRes,manyValue);
                                return;
                            }
                            //第一次进来数据存在走这里
                            id = authDO.getId();
                            LOGGER.info("updateInvalidCache 完成第二次查询开始更新数据，结果为authDO={}",authDO);
                            break;
                        }
                    }
                    //两次之后失败看数据库
                    count++;
                    // Thread.sleep can throw InterruptedException, which the catch below turns
                    // into AuthException.
                    Thread.sleep(300L);
                    LOGGER.info("updateInvalidCache 休息了300毫秒后");
                }
            }else {
                //有数据进来这里
                id = authByMd5.getId();
                LOGGER.info("updateInvalidCache 完成第一次查询开始更新数据,得到结果authByMd5={}",authByMd5);
            }
            // Reached when either lookup found a row, or when both lock rounds ended without an
            // insert or a break.
            updateInternalAuth(sxPayAuthRes,id,manyValue);
        } catch (Exception e) {
            LOGGER.error("updateInvalidCache 更新内部缓存异常 e = {}", ExceptionUtils.getStackTrace(e));
            // Every failure, including DAO and lock errors, is logged with its stack trace and
            // rethrown as AuthException.
            throw new AuthException("更新内部缓存异常");
        } finally {
            // 只释放当前线程持有的锁
            if (null != redisLock && redisLock.isHeldByCurrentThread()) {
                redisLock.unlock();
                LOGGER.info("updateInvalidCache 释放分布式锁成功 key = {}",key);
            }
        }
    }

    /**
     * 更新内部缓存
     * @return
     */
    private Long updateInternalAuth(SxPayAuthRes sxPayAuthRes,Long id,Map<String,String> manyValue) {
        LOGGER.info("updateInternalAuth 更新内部缓存入参 id = {} sxPayAuthRes ={} ",id,sxPayAuthRes);
        Date authTime = new Date();
        // effectiveTime in manyValue is a day count, so "30" makes the row valid until 30 days
        // from now.
        int day = Integer.parseInt(manyValue.get("effectiveTime"));
        Date effectiveTime = DateUtils.addDays(new Date(), day);
        String respCode = sxPayAuthRes.getRespCode();
        String resultCode = "";
        String resultCodeDesc = "";
        // authState stays 4 unless the code is SXF0000 or SXF0001. Only SXF0000 fills the result
        // code and description from respData; otherwise both stay empty.
        Integer authState = 4;

        // The remote respMsg is stored as the reason for every outcome.
        String authReason = sxPayAuthRes.getRespMsg();
        if (StrUtil.equals(respCode, "SXF0000")) {
            authState = Constants.AUTH_STATE_SUC;
            resultCodeDesc = sxPayAuthRes.getRespData().getResultCodeDesc();
            resultCode = sxPayAuthRes.getRespData().getResultCode();
        }else if (StrUtil.equals(respCode,"SXF0001")) {
            authState = Constants.AUTH_STATE_FAIL;
        }
        LOGGER.info("updateInternalAuth 更新内部缓存 authTime={},effectiveTime={},id={},resultCodeDesc={},authReason={}," +
                "resultCode={},authState={}",authTime,effectiveTime,id,resultCodeDesc,authReason,resultCode,authState);

        Long updateCount = this.internalAuthDAO.updateInternalCache(authTime, effectiveTime, id, resultCodeDesc, authReason, resultCode, authState);
        // A count below one is only logged, and the method still returns normally.
        if (updateCount < Constants.ONE_INT) {
            LOGGER.error("updateInternalAuth 更新内部缓存失败 updateCount = {}",updateCount);
        }
        return updateCount;
    }

    /**
     * 插入鉴权信息到内部缓存
     * @param md5
     * @param cardAuthParam
     * @param sxPayAuthRes
     * @return
     */
    private Long insertInternalAuth(String md5, BindCardAuthParam cardAuthParam,SxPayAuthRes sxPayAuthRes,Map<String,String> manyValue) {
        LOGGER.info("insertInternalAuth 插入鉴权信息到内部缓存入参 md5 = {} sxPayAuthRes ={} ",md5,sxPayAuthRes);
        InternalAuthDO authDO = new InternalAuthDO();
        authDO.setBankNo(cardAuthParam.getBankNo());
        authDO.setUsername(cardAuthParam.getUserName());
        authDO.setIdCardNum(cardAuthParam.getIdCardNum());
        authDO.setBankPhone(cardAuthParam.getBankPhone());
        authDO.setAuthReason(sxPayAuthRes.getRespMsg());
        String respCode = sxPayAuthRes.getRespCode();
        if (StrUtil.equals(respCode, "SXF0000")) {
            authDO.setAuthState(Constants.AUTH_STATE_SUC);
            String resultCodeDesc = sxPayAuthRes.getRespData().getResultCodeDesc();
            String resultCode = sxPayAuthRes.getRespData().getResultCode();
            authDO.setResultCode(resultCode);
            authDO.setResultDes(resultCodeDesc);
        }else if (StrUtil.equals(respCode,"SXF0001")) {
            authDO.setAuthState(Constants.AUTH_STATE_FAIL);
            authDO.setResultCode("");
            authDO.setResultDes("");
        }
        authDO.setVerifyType(cardAuthParam.getVerifyType());
        //根据配置的天数设置有效时间
        int day = Integer.parseInt(manyValue.get("effectiveTime"));
        Date date = DateUtils.addDays(new Date(), day);
        authDO.setEffectiveTime(date);
        authDO.setAuthTime(new Date());
        // A new row starts with useNumber 0 and isUse 1. updateInvalidData is the path that sets
        // isUse back to 0.
        authDO.setUseNumber(Constants.ZERO_INT);
        authDO.setIsUse(Constants.ONE_INT);
        authDO.setCreateTime(new Date());
        authDO.setUpdateTime(new Date());
        // The md5 is the value getAuthByMd5 looks rows up by, in both internalAuth and
        // updateInvalidCache.
        authDO.setMd5(md5);
        LOGGER.info("insertInternalAuth 插入鉴权信息到内部缓存 authDo = {}",authDO);
        Long insertCount = this.internalAuthDAO.insert(authDO);
        if (insertCount < Constants.ONE_INT) {
            LOGGER.error("insertInternalAuth 插入鉴权信息到内部缓存失败 insertCount = {}",insertCount);
        }
        return insertCount;
    }
}
