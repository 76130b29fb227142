/*
 * Runs against the real database, rewriting bind_card_auth_config before each test and checking
 * how the config lookups combine stored values with caller defaults.
 */
package com.valratix.sxpay.power.biz.config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 绑卡鉴权配置：表 bind_card_auth_config 中的值与默认值
 */
@SpringBootTest
class BindCardAuthConfigBizTest {

    @Autowired
    private BindCardAuthConfigBiz configBiz;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @BeforeEach
    void storeConfig() {
        // Clears the table first, so rows left by other tests cannot change the stored values.
        jdbcTemplate.update("DELETE FROM bind_card_auth_config");
        // useNumber holds 3, effectiveTime holds only a space, and storeIds holds a comma list;
        // retryCount has no row at all.
        jdbcTemplate.update("INSERT INTO bind_card_auth_config (conf_key, conf_value) VALUES ('useNumber', '3'), ('effectiveTime', ' '), ('storeIds', 'S1,S2,S3')");
    }

    @Test
    void manyValueTakesStoredValuesAndDefaultsForMissingOrBlankKeys() {
        Map<String, String> expected = new HashMap<>();
        expected.put("effectiveTime", "30");
        expected.put("useNumber", "3");
        expected.put("retryCount", "5");
        // Keys and defaults pair by position. effectiveTime is blank and falls back to 30,
        // useNumber's stored 3 beats its default of 10, and the missing retryCount takes 5.
        assertEquals(expected, configBiz.getManyValue(Arrays.asList("effectiveTime", "useNumber", "retryCount"), Arrays.asList("30", "10", "5")));
    }

    @Test
    void singleAndSeparatorValues() {
        // A stored value wins over the default, and a missing key returns its default under the
        // same key.
        assertEquals(Collections.singletonMap("useNumber", "3"), configBiz.getSingleValue("useNumber", "10"));
        assertEquals(Collections.singletonMap("retryCount", "5"), configBiz.getSingleValue("retryCount", "5"));
        // The stored 'S1,S2,S3' splits on the comma into a three-entry list under its key.
        assertEquals(Collections.singletonMap("storeIds", Arrays.asList("S1", "S2", "S3")), configBiz.getSeparatorValue("storeIds", ","));
        // A key with no row yields an empty map, not a map holding an empty list.
        assertTrue(configBiz.getSeparatorValue("retryCount", ",").isEmpty());
    }
}
