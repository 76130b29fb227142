/*
 * Starts the Spring Boot application for bind-card authentication and scans the core.dal package
 * for MyBatis mapper interfaces, so the DAO interfaces there become injectable beans.
 */
package com.valratix.sxpay.power;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 绑卡鉴权服务启动类
 */
@SpringBootApplication
@MapperScan("com.valratix.sxpay.power.core.dal")
public class PowerApplication {

    public static void main(String[] args) {
        SpringApplication.run(PowerApplication.class, args);
    }
}
