/*
 * 随行付（SxPay）绑卡要素鉴权接口的替身：随行付的服务器在本机无法访问，由此程序代替。
 * 只用JDK，在项目根目录运行：java stubs/SxPayStub.java；端口、密钥和登记的持卡人见 stubs/sxpay.properties。
 * 请求：POST，请求头 sign、channelNo、orderNo、timeStamp，请求体 {"reqData":"base64(DES(要素JSON))"}。
 * 先用公钥验 reqData 的 SHA256withRSA 签名，再用 DES 密钥解密，按 verifyType 与登记的持卡人比对：
 * 01 姓名，03 加身份证号，04 再加手机号。
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SxPayStub {

    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    /**
     * 持卡人登记的要素，顺序同 sxpay.properties 中的值
     */
    private static final String[] ELEMENTS = {"name", "identNo", "phone"};

    private static final String[] LABELS = {"姓名", "身份证号", "手机号"};

    public static void main(String[] args) throws Exception {
        Properties conf = new Properties();
        try (Reader in = Files.newBufferedReader(Path.of("stubs", "sxpay.properties"), UTF_8)) {
            conf.load(in);
        }
        byte[] publicKeyBytes = Base64.getDecoder().decode(conf.getProperty("publicKey"));
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKeyBytes));
        SecretKey desKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(conf.getProperty("desKey").getBytes(UTF_8)));
        int port = Integer.parseInt(conf.getProperty("port"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String answer;
            try {
                answer = auth(exchange, conf, publicKey, desKey);
            } catch (Exception e) {
                answer = error("reqData无法解析：" + e.getClass().getSimpleName());
            }
            byte[] bytes = answer.getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("SxPayStub listening on 127.0.0.1:" + port);
    }

    private static String auth(HttpExchange exchange, Properties conf, PublicKey publicKey, SecretKey desKey) throws Exception {
        String reqData = fields(new String(exchange.getRequestBody().readAllBytes(), UTF_8)).get("reqData");
        String sign = exchange.getRequestHeaders().getFirst("sign");
        if (reqData == null || sign == null) {
            return error("缺少reqData或sign");
        }
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(publicKey);
        verifier.update(reqData.getBytes(UTF_8));
        if (!verifier.verify(Base64.getDecoder().decode(sign))) {
            return error("验签失败");
        }
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, desKey);
        Map<String, String> req = fields(new String(cipher.doFinal(Base64.getDecoder().decode(reqData)), UTF_8));
        int count;
        switch (String.valueOf(req.get("verifyType"))) {
            case "01": count = 1; break;
            case "03": count = 2; break;
            case "04": count = 3; break;
            default: return error("不支持的鉴权类型" + req.get("verifyType"));
        }
        String holder = conf.getProperty("holder." + req.get("cardNo"));
        if (holder == null) {
            return "{\"respCode\":\"SXF0001\",\"respMsg\":\"卡号未登记\"}";
        }
        String[] registered = holder.split(",");
        StringBuilder agreed = new StringBuilder("卡号");
        for (int i = 0; i < count; i++) {
            if (!registered[i].equals(req.get(ELEMENTS[i]))) {
                return "{\"respCode\":\"SXF0001\",\"respMsg\":\"" + LABELS[i] + "不一致\"}";
            }
            agreed.append('、').append(LABELS[i]);
        }
        return "{\"respCode\":\"SXF0000\",\"respMsg\":\"鉴权成功\",\"respData\":{\"resultCode\":\"0000\",\"resultCodeDesc\":\""
                + agreed + "一致\"}}";
    }

    private static String error(String desc) {
        return "{\"respCode\":\"SXF9999\",\"respMsg\":\"请求异常\",\"respData\":{\"resultCode\":\"9999\",\"resultCodeDesc\":\"" + desc + "\"}}";
    }

    private static Map<String, String> fields(String json) {
        Map<String, String> map = new HashMap<>();
        Matcher matcher = FIELD.matcher(json);
        while (matcher.find()) {
            map.put(matcher.group(1), matcher.group(2));
        }
        return map;
    }
}
