/*
 * End-to-end tests of the authentication service against the local database, Redis and channel
 * stub, with SxPayAuthBiz wrapped as a spy so single tests can force channel replies. Each test
 * starts from empty bill, cache and config tables and builds requests from one fixed set of four
 * elements. It then checks both the returned result and rows read back with JDBC. Together they
 * cover channel and cache answers, the cache use limit, refresh and expiry, input checks, the
 * per-element lock, channel error codes and an unreachable channel, and that no element reaches
 * the console output.
 */
package com.valratix.sxpay.power.service;

import com.valratix.sxpay.power.biz.auth.SxPayAuthBiz;
import com.valratix.sxpay.power.biz.auth.object.SxPayAuthRes;
import com.valratix.sxpay.power.common.Constants;
import com.valratix.sxpay.power.common.config.AcmConfig;
import com.valratix.sxpay.power.common.exception.AuthException;
import com.valratix.sxpay.power.common.exception.RedisDisLockException;
import com.valratix.sxpay.power.common.redis.RedissonCacheUtils;
import com.valratix.sxpay.power.param.BindCardAuthParam;
import com.valratix.sxpay.power.result.BindCardAuthResult;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.redisson.api.RLock;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.util.DigestUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

/**
 * 绑卡鉴权：对本机的 MariaDB、Redis 与随行付替身（bin/services.sh 启动）
 */
@SpringBootTest
@ExtendWith(OutputCaptureExtension.class)
class BindCardAuthServiceTest {

    private static final String NAME = "张三";
    private static final String ID_CARD = "110101199003071234";
    private static final String BANK_NO = "6222021001112223334";
    private static final String PHONE = "13800138000";
    /**
     * Hex MD5 of the four elements joined in order. It matches the md5 column of internal_auth and
     * names the Redis lock for this element set.
     */
    private static final String MD5 = DigestUtils.md5DigestAsHex((NAME + ID_CARD + BANK_NO + PHONE).getBytes(StandardCharsets.UTF_8));

    @Autowired
    private BindCardAuthService bindCardAuthService;
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private AcmConfig acmConfig;
    @Autowired
    private RedissonCacheUtils redissonCache;
    /**
     * The spy keeps real channel calls until a test stubs externalAuth; doReturn is used so
     * stubbing does not invoke the real method.
     */
    @SpyBean
    private SxPayAuthBiz sxPayAuthBiz;

    @BeforeEach
    void clearTables() {
        jdbcTemplate.update("DELETE FROM bind_card_bill");
        jdbcTemplate.update("DELETE FROM internal_auth");
        // Config rows are removed too, so settings such as useNumber use the service defaults
        // unless a test inserts them.
        jdbcTemplate.update("DELETE FROM bind_card_auth_config");
    }

    /**
     * Sets all four elements, store S0001, source 1 and way 2. verifyType and isInternalAuth vary
     * per test, and "1" asks for a cache answer first.
     */
    private static BindCardAuthParam param(String verifyType, String isInternalAuth) {
        BindCardAuthParam param = new BindCardAuthParam();
        param.setVerifyType(verifyType);
        param.setUserName(NAME);
        param.setIdCardNum(ID_CARD);
        param.setBankNo(BANK_NO);
        param.setBankPhone(PHONE);
        param.setIsInternalAuth(isInternalAuth);
        param.setStoreId("S0001");
        param.setCallSource("1");
        param.setCallWay("2");
        return param;
    }

    private Integer cacheColumn(String column) {
        // queryForObject fails unless exactly one internal_auth row matches the test MD5, so it
        // also checks that rows are not duplicated.
        return jdbcTemplate.queryForObject("SELECT " + column + " FROM internal_auth WHERE md5 = ?", Integer.class, MD5);
    }

    private void assertResult(Integer authState, String authWay, String authSource, BindCardAuthResult result) {
        assertEquals(authState, result.getAuthState());
        assertEquals(authWay, result.getAuthWay());
        assertEquals(authSource, result.getAuthSource());
    }

    @Test
    void channelAuthWritesBillAndCache(CapturedOutput output) {
        // A four-element request with isInternalAuth "0" goes to the stub and must come back as a
        // channel answer with source "2".
        assertResult(Constants.AUTH_STATE_SUC, "外部鉴权", "2", bindCardAuthService.bindCardAuth(param("04", "0")));
        assertEquals(Constants.AUTH_STATE_SUC, jdbcTemplate.queryForObject("SELECT auth_state FROM bind_card_bill", Integer.class));
        assertEquals(Constants.AUTH_STATE_SUC, cacheColumn("auth_state"));

        BindCardAuthParam wrongPhone = param("04", "0");
        // Only the phone differs, which the stub answers as inconsistent; the MD5 and lock key
        // differ too, and a second bill row with state 2 is written.
        wrongPhone.setBankPhone("13800000000");
        assertResult(Constants.AUTH_STATE_FAIL, "外部鉴权", "2", bindCardAuthService.bindCardAuth(wrongPhone));
        assertEquals(1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM bind_card_bill WHERE auth_state = 2", Integer.class));
        // None of the four elements may appear in the captured stdout or stderr from either call.
        for (String element : new String[]{NAME, ID_CARD, BANK_NO, PHONE}) {
            assertFalse(output.getAll().contains(element), element);
        }
    }

    @Test
    void internalAuthUsesCacheUntilUseNumberIsReached() {
        // Seeds the cache through a channel call, so the next request with isInternalAuth "1" can
        // be served from it.
        bindCardAuthService.bindCardAuth(param("04", "0"));
        assertResult(Constants.AUTH_STATE_SUC, "内部鉴权", "1", bindCardAuthService.bindCardAuth(param("04", "1")));
        // The cache hit raises use_number to 1 and writes no bill, so the table keeps only the
        // seeding row.
        assertEquals(1, cacheColumn("use_number"));
        assertEquals(1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM bind_card_bill", Integer.class));

        // With a limit of 1, the earlier hit has used the row up, so the same request falls back
        // to the channel.
        jdbcTemplate.update("INSERT INTO bind_card_auth_config (conf_key, conf_value) VALUES ('useNumber', '1')");
        assertResult(Constants.AUTH_STATE_SUC, "外部鉴权", "2", bindCardAuthService.bindCardAuth(param("04", "1")));
    }

    @Test
    void channelAuthRefreshesTheUsableCacheRow() {
        bindCardAuthService.bindCardAuth(param("04", "0"));
        // Shortens the row's lifetime to one day while leaving it usable.
        jdbcTemplate.update("UPDATE internal_auth SET effective_time = NOW() + INTERVAL 1 DAY");
        bindCardAuthService.bindCardAuth(param("04", "0"));
        // The second channel call must update that row rather than add another, pushing its
        // effective time beyond 29 days from now.
        assertEquals(1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM internal_auth", Integer.class));
        assertEquals(1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM internal_auth WHERE effective_time > NOW() + INTERVAL 29 DAY", Integer.class));
    }

    @Test
    void expiredCacheRowIsSetNotUsable() {
        bindCardAuthService.bindCardAuth(param("04", "0"));
        // Moves the cache row's end into the past, so the internal request cannot use it.
        jdbcTemplate.update("UPDATE internal_auth SET effective_time = NOW() - INTERVAL 1 DAY");
        assertResult(Constants.AUTH_STATE_SUC, "外部鉴权", "2", bindCardAuthService.bindCardAuth(param("04", "1")));
        // The expired row is kept but flagged is_use = 0, and the answer comes from the channel.
        assertEquals(1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM internal_auth WHERE is_use = 0", Integer.class));
    }

    @Test
    void missingElementOrUnknownVerifyTypeIsRejected() {
        // Each type checks the elements it needs: 01 is refused here for an empty card number, 03
        // for an empty ID number, and 04 for a null phone, so empty and null both count as
        // missing.
        BindCardAuthParam two = param("01", "0");
        two.setBankNo("");
        BindCardAuthParam three = param("03", "0");
        three.setIdCardNum("");
        BindCardAuthParam four = param("04", "0");
        four.setBankPhone(null);
        assertEquals("二要素入参不合法", assertThrows(AuthException.class, () -> bindCardAuthService.bindCardAuth(two)).getMessage());
        assertEquals("三要素入参不合法", assertThrows(AuthException.class, () -> bindCardAuthService.bindCardAuth(three)).getMessage());
        assertEquals("四要素入参不合法", assertThrows(AuthException.class, () -> bindCardAuthService.bindCardAuth(four)).getMessage());
        // 02 is refused as a type even though all four elements are set.
        assertEquals("鉴权类型入参不合法", assertThrows(AuthException.class, () -> bindCardAuthService.bindCardAuth(param("02", "0"))).getMessage());
    }

    @Test
    void elementsLockedByAnotherCallAreRefused() throws InterruptedException {
        // Takes the lock on a separate thread that then ends while still holding it, so the
        // service call from this thread finds the lock owned elsewhere.
        RLock lock = redissonCache.getRedisLock(MD5);
        Thread holder = new Thread(lock::lock);
        holder.start();
        holder.join();
        try {
            // The exact shared instance must come out, not a new exception with the same message.
            assertSame(RedisDisLockException.REPEAT_ACTION_ERROR,
                    assertThrows(RedisDisLockException.class, () -> bindCardAuthService.bindCardAuth(param("04", "0"))));
        } finally {
            // forceUnlock releases the lock whatever its owner; a plain unlock from this thread
            // would throw, because this thread does not hold it.
            lock.forceUnlock();
        }
    }

    @Test
    void channelErrorsGiveNullOrAuthException() {
        SxPayAuthRes.RespData respData = new SxPayAuthRes.RespData();
        respData.setResultCode("9999");
        SxPayAuthRes res = new SxPayAuthRes();
        res.setRespCode("SXF9999");
        res.setRespData(respData);
        // Every channel call now gets respCode SXF9999 with result code 9999.
        doReturn(res).when(sxPayAuthBiz).externalAuth(any(), any(), any());
        // SXF9999 is retried: after FIVE_INT calls, that is five in total, the service gives up
        // and returns null rather than a result or an exception.
        assertNull(bindCardAuthService.bindCardAuth(param("04", "0")));
        verify(sxPayAuthBiz, times(Constants.FIVE_INT)).externalAuth(any(), any(), any());

        // The same stubbed object is returned, so changing its code changes the next replies; a
        // code outside the three documented ones, such as SXF5000, becomes an AuthException.
        res.setRespCode("SXF5000");
        assertEquals("随行付鉴权返回错误", assertThrows(AuthException.class, () -> bindCardAuthService.bindCardAuth(param("04", "0"))).getMessage());
        // Neither the null outcome nor the error writes a bill row.
        assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM bind_card_bill", Integer.class));
    }

    @Test
    void unreachableChannelGivesAuthException() {
        String url = acmConfig.getUrl();
        // Port 1 on loopback is expected to refuse the connection, so the HTTP call fails and the
        // service reports it as an AuthException. The original url is restored because the config
        // bean is shared with later tests in the same context.
        ReflectionTestUtils.setField(acmConfig, "url", "http://127.0.0.1:1/");
        try {
            assertEquals("请求随行付异常", assertThrows(AuthException.class, () -> bindCardAuthService.bindCardAuth(param("04", "0"))).getMessage());
        } finally {
            ReflectionTestUtils.setField(acmConfig, "url", url);
        }
    }
}
