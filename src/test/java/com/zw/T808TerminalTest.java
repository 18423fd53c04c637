/*
 * Runs JT/T808-2013 terminals on port 7611 through the seeded SIM 13900000001 and other phones.
 * Each test sends frames through T808Terminal.call and checks the reply body: register 0x0100
 * answered by 0x8100, then auth 0x0102, heartbeat 0x0002, location 0x0200 and logout 0x0003, each
 * answered by a general ack 0x8001 that assertGeneralAck checks. The first test also checks what
 * the program wrote to the database, Redis and a web client on port 7001. Every session must
 * register and then authenticate before its location messages are served.
 */
package com.zw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import static com.zw.Gateway.GBK;
import static com.zw.T808Terminal.location;
import static com.zw.T808Terminal.register;

import com.alibaba.fastjson.JSONObject;

import java.io.EOFException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A JT/T808-2013 terminal of the seed (T808130, SIM 13900000001, dev-1, veh-1) against the started program:
 * the Spring context of AppConfig with its real servers, MariaDB and Redis from scripts/services.sh.
 */
public class T808TerminalTest {

    @BeforeClass
    public static void start() {
        // Runs once before any test of the class.
        Gateway.start();
    }

    @Test
    public void registerAuthHeartbeatLocationLogout() throws Exception {
        // The web client names itself with 3079 and subscribes to dev-1 with 3080; the sleep gives
        // the subscription time to take effect before the terminal's pushes.
        Socket web = new Socket("127.0.0.1", 7001);
        Gateway.sendWeb(web, 3079, "\"test-client\"");
        Gateway.sendWeb(web, 3080, "[\"1_dev-1\"]");
        Thread.sleep(300);
        try (T808Terminal t = new T808Terminal(7611, "13900000001")) {
            // the SN 0x7E7D comes back escaped inside the ack body
            byte[] ack = t.call(0x0100, 0x7E7D, register("T808130"), 0x8100);
            // The 0x8100 body starts with the SN of the register message, read back as an unsigned
            // 16-bit value.
            assertEquals(0x7E7D, ByteBuffer.wrap(ack).getShort() & 0xFFFF);
            // Byte 2 is the register result, where 0 is success.
            assertEquals(0, ack[2]);
            // Everything after the SN and the result is the auth code in GBK. The next line checks
            // it against the code stored for dev-1.
            String authCode = new String(ack, 3, ack.length - 3, GBK);
            assertEquals(authCode, Gateway.jdbc().queryForObject("SELECT auth_code FROM zw_m_device_info WHERE id = 'dev-1'", String.class));
            assertGeneralAck(t.call(0x0102, 2, authCode.getBytes(GBK), 0x8001), 2, 0x0102, 0);
            assertGeneralAck(t.call(0x0002, 3, new byte[0], 0x8001), 3, 0x0002, 0);
            assertGeneralAck(t.call(0x0200, 4, location(0, new Date()), 0x8001), 4, 0x0200, 0);

            // 512 is 0x0200, the location message ID. 116.4 is the 116400000 millionths of a
            // degree that location() writes.
            JSONObject stored = Gateway.storage("dev-1", 512);
            assertEquals(116.4, stored.getJSONObject("msgIfo").getDoubleValue("originalLongitude"), 1e-9);
            assertTrue(Gateway.readWeb(web, 512).contains("\"vId\":\"veh-1\""));
            assertTrue(Gateway.redisHas(7, "veh-1-location", "\"originalLongitude\":116.4"));
            assertTrue(Gateway.redisHas(0, "veh-1-vehiclestatus", "\"vehicleStatus\":10"));
            assertGeneralAck(t.call(0x0003, 5, new byte[0], 0x8001), 5, 0x0003, 0);
            // 3337 is the push the web client gets after the logout of dev-1.
            assertTrue(Gateway.readWeb(web, 3337).contains("dev-1"));
            assertTrue(Gateway.redisGone(0, "veh-1-vehiclestatus"));
        } finally {
            web.close();
        }
    }

    @Test
    public void registerResults() throws Exception {
        try (T808Terminal unknown = new T808Terminal(7611, "13911112222")) {
            // An unknown terminal ID gets result 4, and the program records it as an unknown
            // device.
            assertEquals(4, unknown.call(0x0100, 1, register("NOSUCH1"), 0x8100)[2]);
        }
        // The row in zw_m_unknow_device may lag behind the reply, so the test waits before
        // counting it.
        Thread.sleep(500);
        assertEquals(1, (int) Gateway.jdbc()
                .queryForObject("SELECT COUNT(*) FROM zw_m_unknow_device WHERE unique_number = 'NOSUCH1'", Integer.class));
        // the seed's 2011 terminal (device type 0) is not one of the 2013 port's
        try (T808Terminal wrongType = new T808Terminal(7611, "13900000000")) {
            assertEquals(4, wrongType.call(0x0100, 1, register("T808110"), 0x8100)[2]);
        }
        // Two connections register the same phone and terminal: the first gets 0 and the second
        // gets 3.
        try (T808Terminal first = new T808Terminal(7611, "13900000001"); T808Terminal second = new T808Terminal(7611, "13900000001")) {
            assertEquals(0, first.call(0x0100, 1, register("T808130"), 0x8100)[2]);
            byte[] again = second.call(0x0100, 1, register("T808130"), 0x8100);
            assertEquals(3, again[2]);
            // A result without an auth code leaves only the SN (2 bytes) and the result (1 byte),
            // so the length is 3.
            assertEquals(3, again.length); // no auth code
        }
    }

    @Test
    public void authMismatchAlarmAndLocationTime() throws Exception {
        // a location before the auth is not served: the program closes the connection
        try (T808Terminal t = new T808Terminal(7611, "13900000001")) {
            t.call(0x0100, 1, register("T808130"), 0x8100);
            t.send(0x0200, 2, location(0, new Date()));
            // reply reads to end of stream and next() throws EOFException, which shows the program
            // closed the connection instead of answering.
            assertThrows(EOFException.class, () -> t.reply(0x8001));
        }
        try (T808Terminal t = new T808Terminal(7611, "13900000001")) {
            byte[] ack = t.call(0x0100, 1, register("T808130"), 0x8100);
            // A wrong code gets result 1. The same connection can still authenticate with the
            // right code afterwards.
            assertGeneralAck(t.call(0x0102, 2, "wrong".getBytes(GBK), 0x8001), 2, 0x0102, 1);
            assertGeneralAck(t.call(0x0102, 3, new String(ack, 3, ack.length - 3, GBK).getBytes(GBK), 0x8001), 3, 0x0102, 0);
            // emergency alarm bit 0: the ack confirms the alarm
            assertGeneralAck(t.call(0x0200, 4, location(1, new Date()), 0x8001), 4, 0x0200, 4);
            // more than 600 s ahead: one ack with result 1, nothing else for that message
            assertGeneralAck(t.call(0x0200, 5, location(0, new Date(System.currentTimeMillis() + 3600000)), 0x8001), 5, 0x0200, 1);
            // A heartbeat still gets result 0 after the rejected location, so the connection stays
            // served.
            assertGeneralAck(t.call(0x0002, 6, new byte[0], 0x8001), 6, 0x0002, 0);
        }
    }

    /**
     * A 0x8001 body is SN (2 bytes), message ID (2 bytes) and result (1 byte). The masks compare
     * both IDs as unsigned values.
     */
    static void assertGeneralAck(byte[] body, int sn, int msgId, int result) {
        ByteBuffer b = ByteBuffer.wrap(body);
        assertEquals(sn, b.getShort() & 0xFFFF);
        assertEquals(msgId, b.getShort() & 0xFFFF);
        assertEquals(result, b.get());
    }
}
