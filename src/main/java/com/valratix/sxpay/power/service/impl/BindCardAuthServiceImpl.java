/*
 * Authenticates a merchant's bind-card request under a distributed lock keyed by the MD5 of the
 * validated auth elements, so identical requests cannot run at the same time. Once the lock is
 * held, the channel config drives cleanup of stale internal cache data. An optional internal
 * authentication then runs, and a non-null result from it skips channel authentication. In
 * finally, the lock is released only by the thread that holds it.
 */
package com.valratix.sxpay.power.service.impl;

import cn.hutool.core.util.StrUtil;

import com.valratix.sxpay.power.biz.internal.InternalAuthBiz;
import com.valratix.sxpay.power.common.Constants;
import com.valratix.sxpay.power.common.exception.AuthException;
import com.valratix.sxpay.power.common.exception.RedisDisLockException;
import com.valratix.sxpay.power.common.redis.RedissonCacheUtils;
import com.valratix.sxpay.power.param.BindCardAuthParam;
import com.valratix.sxpay.power.result.BindCardAuthResult;
import com.valratix.sxpay.power.service.BindCardAuthService;
import com.valratix.sxpay.power.service.helper.BindCardAuthHelper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BindCardAuthServiceImpl implements BindCardAuthService {
    public static final Logger LOGGER = LoggerFactory.getLogger(BindCardAuthServiceImpl.class);

    @Autowired
    private InternalAuthBiz internalAuthBiz;
    @Autowired
    private BindCardAuthHelper bindCardAuthHelper;
    @Autowired
    private RedissonCacheUtils redissonCache;

    /**
     * 步骤：
     * 1.校验请求参数，获取认证要素的md5值；
     * 2.获取单key分布式锁；
     * 3.获取渠道参数，处理过期的内部缓存数据；
     * 4.执行内部认证，若认证结果不为空，则返回内部认证结果；
     * 5.进行渠道认证，返回渠道认证结果；
     * 6.释放单key分布式锁。
     */
    @Override
    public BindCardAuthResult bindCardAuth(BindCardAuthParam cardAuthParam) {
        LOGGER.info("bindCardAuth 商户绑卡鉴权入参 cardAuthParam = {} ", cardAuthParam);
        // Starts as null so the finally block can log it even when authentication fails before
        // assigning a result.
        BindCardAuthResult cardAuthResult = null;
        //1.校验请求参数，获取认证要素的md5值
        String element = bindCardAuthHelper.checkAuthElement(cardAuthParam);
        String md5 = bindCardAuthHelper.getMd5ByElement(element);
        //2.获取单key分布式锁
        RLock redisLock = redissonCache.getRedisLock(md5);
        // Rejects at once when any request already holds the lock; this throw is outside the try,
        // so the RedisDisLockException reaches the caller unwrapped.
        if(redisLock.isLocked()){
            LOGGER.warn("bindCardAuth 分布式锁被占用 md5Key={}", md5);
            throw RedisDisLockException.REPEAT_ACTION_ERROR;
        }
        try {
            // The first constant is how long to wait in seconds and the second is the lease, after
            // which Redisson frees the lock even if authentication is still running.
            boolean isLocked = redisLock.tryLock(Constants.THREE_LONG, Constants.TEN_LONG, TimeUnit.SECONDS);
            if(!isLocked){
                LOGGER.warn("bindCardAuth 获取分布式锁失败 md5Key={}", md5);
                // This throw is inside the try, so the catch below rewraps it as an AuthException
                // carrying only its message.
                throw RedisDisLockException.REPEAT_ACTION_ERROR;
            }
            //3.获取渠道参数
            Map<String, String> manyValue = bindCardAuthHelper.getConfig();

            //处理过期的内部缓存数据
            internalAuthBiz.updateInvalidData(Integer.parseInt(manyValue.get("useNumber")));

            //4.执行内部认证
            if(StrUtil.equals(cardAuthParam.getIsInternalAuth(), "1")) {
                // A null result means internal auth gave no answer, so control falls through to
                // channel authentication.
                cardAuthResult = bindCardAuthHelper.internalAuth(cardAuthParam,md5,manyValue,cardAuthResult);
                if(null != cardAuthResult){
                    return cardAuthResult;
                }
            }
            //5.渠道认证
            cardAuthResult = bindCardAuthHelper.channelAuth(cardAuthParam,md5,manyValue,cardAuthResult);
            return cardAuthResult;
        }catch (Exception e){
            LOGGER.info("bindCardAuth 商户绑卡鉴权异常 e = {} ", ExceptionUtils.getStackTrace(e));
            // Any failure leaves as an AuthException, including an interrupted tryLock; the
            // original stack trace survives only in the log.
            throw new AuthException(e.getMessage());
        }finally {
            //6.释放单key分布式锁（仅在当前线程持有锁时）
            if (redisLock != null && redisLock.isHeldByCurrentThread()) {
                redisLock.unlock();
                LOGGER.warn("bindCardAuth 分布式锁释放成功 cardAuthResult = {}, md5key = {}", cardAuthResult, md5);
            }
        }
    }
}
