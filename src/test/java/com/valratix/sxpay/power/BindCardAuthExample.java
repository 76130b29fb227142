/*
 * Command-line driver that fills a BindCardAuthParam from six arguments, starts the full
 * application, runs one authentication through the service bean and prints the result or the
 * AuthException message. The context closes when the outer try ends, which also shuts down the
 * Redisson client.
 */
package com.valratix.sxpay.power;

import com.valratix.sxpay.power.common.exception.AuthException;
import com.valratix.sxpay.power.param.BindCardAuthParam;
import com.valratix.sxpay.power.service.BindCardAuthService;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * 调用方示例：启动服务，发起一次绑卡鉴权并打印结果
 * 参数：verifyType userName idCardNum bankNo bankPhone isInternalAuth（不传的要素写 -）
 */
public class BindCardAuthExample {

    public static void main(String[] args) {
        BindCardAuthParam param = new BindCardAuthParam();
        // args[0] and args[5] are used as given; fewer than six arguments end in
        // ArrayIndexOutOfBoundsException before the application starts.
        param.setVerifyType(args[0]);
        param.setUserName(element(args[1]));
        param.setIdCardNum(element(args[2]));
        param.setBankNo(element(args[3]));
        param.setBankPhone(element(args[4]));
        param.setIsInternalAuth(args[5]);
        // Fixed store and caller values; only the six arguments vary between runs.
        param.setStoreId("S0001");
        param.setCallSource("1");
        param.setCallWay("1");
        try (ConfigurableApplicationContext context = SpringApplication.run(PowerApplication.class)) {
            // Only AuthException is caught here; a RedisDisLockException or any other runtime
            // failure propagates out of main after the context closes.
            try {
                System.out.println("鉴权结果：" + context.getBean(BindCardAuthService.class).bindCardAuth(param));
            } catch (AuthException e) {
                System.out.println("鉴权异常：" + e.getMessage());
            }
        }
    }

    private static String element(String arg) {
        // A dash stands for an element that is not sent and becomes an empty string, which the
        // service treats as missing when it checks the elements the type needs.
        return "-".equals(arg) ? "" : arg;
    }
}
