/*
 * Creates a single Redisson client for one Redis server when the bean is built, hands out named
 * distributed locks from it, and shuts the client down when the Spring context closes.
 */
package com.valratix.sxpay.power.common.redis;

import javax.annotation.PreDestroy;

import org.redisson.Redisson;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Redisson分布式锁
 */
@Component
public class RedissonCacheUtils {

    private final RedissonClient redissonClient;

    /**
     * Redisson.create sets up the client right here, so a wrong or unreachable redis.address
     * surfaces as a bean creation failure at startup.
     */
    public RedissonCacheUtils(@Value("${redis.address}") String address) {
        Config config = new Config();
        config.useSingleServer().setAddress(address);
        this.redissonClient = Redisson.create(config);
    }

    /**
     * 获取分布式锁
     * @param key 锁的key
     * @return
     */
    public RLock getRedisLock(String key) {
        // The same key gives the same lock across threads and clients; getLock does not acquire
        // anything, so the caller must lock and release it.
        return redissonClient.getLock(key);
    }

    @PreDestroy
    public void shutdown() {
        redissonClient.shutdown();
    }
}
