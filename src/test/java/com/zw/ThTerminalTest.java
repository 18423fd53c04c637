package com.zw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.zw.TerminalSupport.bcd;
import static com.zw.TerminalSupport.now;
import static com.zw.TerminalSupport.storage;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

/** The seed's TH terminal (type 3, ID 8800000003, dev-3, veh-3) over TCP against the started program. */
public class ThTerminalTest {

    @BeforeClass
    public static void start() {
        Gateway.start();
    }

    @Test
    public void textLoginThenBinaryPosition() throws Exception {
        try (Socket web = TerminalSupport.web("dev-3"); Socket t = terminal()) {
            // the text and a frame in one write; later a frame in two writes
            t.getOutputStream().write(concat(text(), position('$')));
            JSONObject pushed = TerminalSupport.webBody(web, 0x3060);
            assertEquals(39.90535, pushed.getDoubleValue("originalLatitude"), 1e-6);
            assertEquals(55.56, pushed.getDoubleValue("speed"), 1e-9); // 30 knots
            assertEquals(90, pushed.getIntValue("direction"));
            assertEquals("8800000003", storage("dev-3", 0x3060).getJSONObject("msgIfo").getString("imei"));
            assertTrue(TerminalSupport.redisHas(0, "veh-3-vehiclestatus", "\"vehicleStatus\":10"));
            assertTrue(TerminalSupport.redisHas(7, "veh-3-location", "\"vehicleId\":\"veh-3\""));

            byte[] y = position('Y');
            t.getOutputStream().write(y, 0, 20);
            t.getOutputStream().flush();
            Thread.sleep(200);
            t.getOutputStream().write(y, 20, 12);
            assertEquals(39.90535, storage("dev-3", 0x3060).getJSONObject("msgIfo").getDoubleValue("originalLatitude"), 1e-6);
        }
    }

    @Test
    public void notLoggedInAndReconnect() throws Exception {
        try (Socket t = terminal()) {
            t.getOutputStream().write(position('$'));
            assertEquals(-1, t.getInputStream().read());
        }
        try (Socket first = terminal(); Socket second = terminal()) {
            first.getOutputStream().write(text());
            Thread.sleep(300);
            second.getOutputStream().write(concat(text(), position('X')));
            assertEquals(-1, first.getInputStream().read());
            assertEquals(39.90535, storage("dev-3", 0x3060).getJSONObject("msgIfo").getDoubleValue("originalLatitude"), 1e-6);
        }
    }

    private static Socket terminal() throws Exception {
        Socket t = new Socket("127.0.0.1", 7625);
        t.setSoTimeout(5000);
        return t;
    }

    /** *HQ,ID,V1,hhmmss,A,lat,N,lon,E,speed,direction,ddmmyy,status# */
    private static byte[] text() {
        return ("*HQ,8800000003,V1," + now("HHmmss") + ",A,3954.3210,N,11623.4560,E,030.00,090," + now("ddMMyy") + ",FFFFFBFF#")
                .getBytes(StandardCharsets.US_ASCII);
    }

    /** 32 bytes: tag, ID, hhmmss, ddmmyy, 3954.3210 N, reserved, 11623.456 E, GPS state, speed 030 course 090, status, flags */
    private static byte[] position(char tag) {
        ByteBuffer b = ByteBuffer.allocate(32).put((byte) tag).put(bcd("8800000003" + now("HHmmss") + now("ddMMyy") + "39543210"));
        b.put((byte) 0).put(bcd("11623456" + "01" + "030090")).putInt(0xFFFFFBFF);
        return b.put(new byte[] {0, 0, 40}).array();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(a, 0, a.length);
        out.write(b, 0, b.length);
        return out.toByteArray();
    }
}
