package com.zw;

import com.alibaba.fastjson.JSONObject;

import java.net.Socket;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import redis.clients.jedis.Jedis;

/** What the BSJ, KKS and TH terminal tests share: a web client watching one device, the storage feed of one device. */
final class TerminalSupport {

    private TerminalSupport() {
    }

    /** a web platform client subscribed to the pushes of deviceId */
    static Socket web(String deviceId) throws Exception {
        Socket web = new Socket("127.0.0.1", 7001);
        Gateway.sendWeb(web, 3079, "\"" + deviceId + "-client\"");
        Gateway.sendWeb(web, 3080, "[\"1_" + deviceId + "\"]");
        Thread.sleep(300);
        return web;
    }

    /** the next storage-feed message {deviceStr, msgId, msgIfo} of deviceId with msgId (other tests' are skipped) */
    static JSONObject storage(String deviceId, int msgId) {
        for (String[] m = Gateway.storageMessage(); m[1] != null; m = Gateway.storageMessage()) {
            JSONObject json = JSONObject.parseObject(m[1]);
            if (json.getIntValue("msgId") == msgId && json.getString("deviceStr").contains("\"deviceId\":\"" + deviceId + "\"")) {
                return json;
            }
        }
        throw new AssertionError("no storage message " + msgId + " of " + deviceId);
    }

    /** the body of the web push with msgID */
    static JSONObject webBody(Socket web, int msgId) throws Exception {
        return JSONObject.parseObject(Gateway.readWeb(web, msgId)).getJSONObject("data").getJSONObject("msgBody");
    }

    /** whether the value of key in Redis db comes to contain part within 3 s (the writes are queued) */
    static boolean redisHas(int db, String key, String part) throws Exception {
        try (Jedis jedis = Gateway.jedis(db)) {
            for (int i = 0; i < 30; i++) {
                String value = jedis.get(key);
                if (value != null && value.contains(part)) {
                    return true;
                }
                Thread.sleep(100);
            }
        }
        return false;
    }

    /** the UTC time in the pattern */
    static String now(String pattern) {
        return LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern(pattern));
    }

    /** digits as BCD bytes */
    static byte[] bcd(String digits) {
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
