package com.zw;

import com.alibaba.fastjson.JSONObject;

import java.net.Socket;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/** What the BSJ, KKS and TH terminal tests share: a web client watching one device, the storage feed of one device. */
final class TerminalSupport {

    private TerminalSupport() {
    }

    /** a web platform client subscribed to the pushes of deviceId */
    static Socket web(String deviceId) throws Exception {
        Socket web = new Socket("127.0.0.1", 7001);
        Gateway.sendWeb(web, 3079, "\"" + deviceId + "-client\"");
        Gateway.sendWeb(web, 3080, "[\"1_" + deviceId + "\"]");
        // The pause lets the program record the client and its subscription before a test makes
        // the device send; a push sent before that would be missed.
        Thread.sleep(300);
        return web;
    }

    /** the body of the web push with msgID */
    static JSONObject webBody(Socket web, int msgId) throws Exception {
        return JSONObject.parseObject(Gateway.readWeb(web, msgId)).getJSONObject("data").getJSONObject("msgBody");
    }

    /** the UTC time in the pattern */
    static String now(String pattern) {
        return LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern(pattern));
    }

    /** digits as BCD bytes */
    static byte[] bcd(String digits) {
        // Pairs are parsed as hex, so "8800000003" gives 88 00 00 00 03; an odd last digit is
        // dropped, and a non-hex character throws NumberFormatException.
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
