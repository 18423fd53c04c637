package com.zw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;

import redis.clients.jedis.Jedis;

/**
 * The seed's GV terminal (IMEI 860000000000002, dev-2, veh-2) on gv.port 7623 against the started program, writing
 * Queclink @Track frames in the field order of the decoders (FixedReportInformationRESP, ExternalPowerSupplyMonitorRESP,
 * HeartbeatInformationACK).
 */
public class GvTerminalTest {

    private static final String IMEI = "860000000000002";

    @BeforeClass
    public static void start() {
        Gateway.start();
    }

    @Test
    public void positionReportsToWebFeedAndRedis() throws Exception {
        Socket web = new Socket("127.0.0.1", 7001);
        Gateway.sendWeb(web, 3079, "\"gv-test\"");
        Gateway.sendWeb(web, 3080, "[\"1_dev-2\"]");
        Thread.sleep(300);
        try (Socket gv = new Socket("127.0.0.1", 7623)) {
            // GV320: externalPowerVCC, reportID, number, positions, mileage, hourMeter, analog 1/2, backup battery, deviceStatus, 3 reserved
            write(gv, "+RESP:GTFRI,0E0102," + IMEI + ",GV320,12400,10,1," + fix("116.397128", "39.916527")
                    + ",2000.0,00000:00:00,,,100,210000,,,");
            JSONObject fri = JSONObject.parseObject(Gateway.readWeb(web, 4163));
            assertEquals("dev-2", fri.getJSONObject("desc").getString("deviceId"));
            assertEquals("116.397128", fri.getJSONObject("data").getJSONObject("msgBody").getString("originalLongitude"));
            assertEquals("116.397128", feed().getString("originalLongitude"));
            assertStatus(10);

            // GTEPS carries no device status; two positions, the second without a fix (placed from its cell)
            write(gv, "+RESP:GTEPS,0E0102," + IMEI + ",GV320,12400,10,2," + fix("116.100000", "39.100000")
                    + ",0,,,,,,,0460,0000,18d8,6a5b,00,2002.0");
            assertEquals("116.100000", feed().getString("originalLongitude"));
            JSONObject cell = feed();
            assertEquals("2", cell.getString("locationType"));
            assertTrue(cell.getString("latitude"), cell.getDouble("latitude") > 18 && cell.getDouble("latitude") < 54);
            try (Jedis jedis = Gateway.jedis(7)) {
                Thread.sleep(300); // the feed gets each position just before Redis does
                JSONObject stored = JSONObject.parseObject(jedis.get("veh-2-location")).getJSONObject("data").getJSONObject("msgBody");
                assertEquals(cell.getString("latitude"), stored.getString("latitude"));
                assertEquals("0", stored.getString("status"));
                assertEquals("京A00002", stored.getJSONObject("plateFormAttachInfo").getString("vehicleLicense"));
            }
        }
        try {
            assertTrue(Gateway.readWeb(web, 3337).contains("dev-2"));
            Thread.sleep(500);
            try (Jedis jedis = Gateway.jedis(0)) {
                assertNull(jedis.get("veh-2-vehiclestatus"));
            }
        } finally {
            web.close();
        }
    }

    @Test
    public void heartbeatAnsweredAndUnknownClosed() throws Exception {
        try (Socket gv = new Socket("127.0.0.1", 7623)) {
            write(gv, "+ACK:GTHBD,0E0102," + IMEI + ",GV320");
            assertEquals("+SACK:GTHBD,0E0102,0A1B$", readFrame(gv));
            assertStatus(11);
        }
        try (Socket unknown = new Socket("127.0.0.1", 7623)) {
            write(unknown, "+ACK:GTHBD,0E0102,869999999999999,GV320");
            unknown.setSoTimeout(5000);
            assertEquals(-1, unknown.getInputStream().read());
        }
        Thread.sleep(500);
        assertEquals("2", Gateway.jdbc().queryForObject(
                "SELECT device_type FROM zw_m_unknow_device WHERE unique_number = '869999999999999'", String.class));
    }

    /** a position with a GPS fix: accuracy, speed, azimuth, altitude, lon, lat, UTC time, MCC, MNC, LAC, cell, reserved */
    private static String fix(String lon, String lat) {
        return "1,52.3,90,52.0," + lon + "," + lat + "," + utcNow() + ",0460,0000,18d8,6a5b,00";
    }

    /** writes the frame with its send time, count number and the $ */
    private static void write(Socket socket, String fields) throws Exception {
        socket.getOutputStream().write((fields + "," + utcNow() + ",0A1B$").getBytes(StandardCharsets.US_ASCII));
    }

    private static String readFrame(Socket socket) throws Exception {
        socket.setSoTimeout(5000);
        InputStream in = socket.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b;
        do {
            b = in.read();
            out.write(b);
        } while (b != '$' && b != -1);
        return out.toString("US-ASCII");
    }

    /** the next GV position of dev-2 on the storage feed */
    private static JSONObject feed() {
        for (int i = 0; i < 20; i++) {
            String json = Gateway.storageMessage()[1];
            if (json != null && json.contains("\\\"deviceId\\\":\\\"dev-2\\\"")) {
                JSONObject message = JSONObject.parseObject(json);
                assertEquals(4163, (int) message.getInteger("msgId"));
                return message.getJSONObject("msgIfo");
            }
        }
        throw new AssertionError("no GV position on the storage feed");
    }

    /** vehicleStatus of veh-2 in Redis db0, once the Redis worker has written it */
    private static void assertStatus(int expected) throws Exception {
        String json = null;
        try (Jedis jedis = Gateway.jedis(0)) {
            for (int i = 0; i < 20 && (json == null || !json.contains("\"vehicleStatus\":" + expected)); i++) {
                Thread.sleep(100);
                json = jedis.get("veh-2-vehiclestatus");
            }
        }
        assertEquals(expected, JSONObject.parseObject(json).getIntValue("vehicleStatus"));
    }

    private static String utcNow() {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }
}
