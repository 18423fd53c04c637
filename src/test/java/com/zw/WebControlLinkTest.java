/*
 * Runs the started gateway end to end through its web control link on port 7001. It uses simulated
 * JT/T808 terminals on port 7611 and, where a test needs them, a local socket standing in for a
 * third platform, a Redis connection and the RegisterManager bean. Each test sends framed JSON
 * control messages through Gateway.sendWeb or down, then sleeps so the gateway can apply them. It
 * then drives the terminal and checks one of four things: what the terminal receives, what comes
 * back on the web link, what is parked in Redis, or what the register table holds. The order of
 * sends, sleeps and terminal calls matters, because each assertion depends on the earlier control
 * messages having taken effect.
 */
package com.zw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import static com.zw.Gateway.GBK;
import static com.zw.Gateway.readWeb;
import static com.zw.Gateway.sendWeb;
import static com.zw.T808Terminal.location;
import static com.zw.T808Terminal.register;

import com.alibaba.fastjson.JSONObject;
import com.zw.handle.RegisterManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import redis.clients.jedis.Jedis;

/** The web platform's control link (web.port 7001) against the started program, with the seed's JT/T808-2013 terminal. */
public class WebControlLinkTest {

    /**
     * Runs once before any test, so ports 7001, 7611 and 7614 are listening when the first socket
     * connects.
     */
    @BeforeClass
    public static void start() {
        Gateway.start();
    }

    @Test
    public void downlinkReachesTerminalAndAckComesBack() throws Exception {
        // Try-with-resources closes both the web link and the terminal even when an assertion
        // fails, so no link is left open for the next test.
        try (Socket web = new Socket("127.0.0.1", 7001); T808Terminal t = online("13900000001", "T808130")) {
            // The client id goes first and the subscription for dev-1 second; the sleep lets both
            // take effect before any downlink is routed.
            sendWeb(web, 3079, "\"web-5\"");
            sendWeb(web, 3080, "[\"2_1_dev-1\"]");
            Thread.sleep(300);
            // Parameter-set downlink with serial 11. The terminal must receive exactly the JSON
            // fields in order: count 01, param id 00000001, length 04 and value 0000001E (30).
            down(web, "dev-1", 0x8103, 11, "{\"parametersCount\":1,\"paramItems\":[{\"paramId\":1,\"paramLength\":4,\"paramValue\":30}]}");
            assertEquals("0100000001040000001E", hex(t.reply(0x8103)));
            // General ack body: acked serial 000B (11), acked id 8103, result 0. The gateway
            // reports it on the web link as message 1 whose answerIDACK is the acked id.
            t.call(0x0001, 12, new byte[] {0, 11, (byte) 0x81, 3, 0}, 0x8001);
            assertEquals(0x8103, body(web, 1).getIntValue("answerIDACK"));
            // an unknown device id and a device that is not online get nothing: the next text the terminal gets is the third
            down(web, "nosuch", 0x8300, 16, "{\"sign\":1,\"txt\":\"a\"}");
            down(web, "dev-0", 0x8300, 17, "{\"sign\":1,\"txt\":\"b\"}");
            // The text body is the sign byte 01 followed by the GBK bytes of the text, which is
            // why 你好 arrives as C4E3BAC3.
            down(web, "dev-1", 0x8300, 18, "{\"sign\":1,\"txt\":\"你好\"}");
            assertEquals("01C4E3BAC3", hex(t.reply(0x8300)));
            // 3336: no ack while unsubscribed; the next one that comes is after 3080 again
            sendWeb(web, 3336, "[\"2_1_dev-1\"]");
            Thread.sleep(300);
            // Acks serial 18 while unsubscribed, and no web message is read for it. The read at
            // the next assertion must then see serial 19, which shows the serial-18 ack was never
            // pushed.
            t.call(0x0001, 20, new byte[] {0, 18, (byte) 0x83, 0, 0}, 0x8001);
            sendWeb(web, 3080, "[\"2_1_dev-1\"]");
            Thread.sleep(300);
            t.call(0x0001, 21, new byte[] {0, 19, (byte) 0x83, 0, 0}, 0x8001);
            assertEquals(19, body(web, 1).getIntValue("msgSNACK"));
            // the client id on a new connection keeps getting the pushes when the old connection closes
            try (Socket again = new Socket("127.0.0.1", 7001)) {
                sendWeb(again, 3079, "\"web-5\"");
                Thread.sleep(300);
                // Closing the first link only after the second has registered shows that the
                // pushes move to the new connection and do not stop.
                web.close();
                Thread.sleep(300);
                // This ack comes after the first socket is closed, so only the second connection
                // can receive it.
                t.call(0x0001, 22, new byte[] {0, 20, (byte) 0x83, 0, 0}, 0x8001);
                assertEquals(20, body(again, 1).getIntValue("msgSNACK"));
            }
        }
    }

    @Test
    public void alarmPushFilter() throws Exception {
        // The web link and the terminal are both opened before the client id is sent, so every
        // location below is reported under web-alarm.
        try (Socket web = new Socket("127.0.0.1", 7001); T808Terminal t = online("13900000001", "T808130")) {
            sendWeb(web, 3079, "\"web-alarm\"");
            Thread.sleep(300);
            // the default filter pushes alarm 0 (emergency); the alarm list stays whole
            t.call(0x0200, 3, location(1, new Date()), 0x8001);
            // 0xC10 is the web message carrying the location. Under the default filter, alarm 0
            // appears in pushAlarmSet and alarmSet is empty.
            JSONObject body = body(web, 0xC10);
            assertEquals("0", body.getString("alarm"));
            assertEquals("", body.getString("alarmSet"));
            assertEquals("0,", body.getString("pushAlarmSet"));
            // Filter {"0":[2]} for 3_dev-1. After it, alarm 0 moves from pushAlarmSet to alarmSet,
            // while alarm still reads 0.
            sendWeb(web, 3082, "{\"3_dev-1\":{\"0\":[2]}}");
            Thread.sleep(300);
            t.call(0x0200, 4, location(1, new Date()), 0x8001);
            body = body(web, 0xC10);
            assertEquals("0", body.getString("alarm"));
            assertEquals("0,", body.getString("alarmSet"));
            assertEquals("", body.getString("pushAlarmSet"));
            // a filter without alarm 0 pushes nothing; 3338 brings the default back
            sendWeb(web, 3082, "{\"3_dev-1\":{\"1\":[1]}}");
            Thread.sleep(300);
            // Serial 5 is reported under a filter without alarm 0, so no 0xC10 is read for it. The
            // next read must be serial 6, which shows serial 5 was not pushed.
            t.call(0x0200, 5, location(1, new Date()), 0x8001);
            sendWeb(web, 3338, "\"3_dev-1\"");
            Thread.sleep(300);
            t.call(0x0200, 6, location(1, new Date()), 0x8001);
            assertEquals("6", body(web, 0xC10).getString("swiftNumber"));
        }
    }

    @Test
    public void parkedCommandsForAsoAndF3() throws Exception {
        // ids and keys are parallel arrays: the first four ids go to phone 13900000009 and the
        // last two to 13900000010, each parked under the key at the same index.
        int[] ids = {0xA8920A, 0xA89219, 0xA8921A, 0xA89218, 0xF38103, 0xF38202};
        String[] keys = {"ASO_13900000009_8900_020A", "ASO_13900000009_8900_0219", "ASO_13900000009_8900_021A",
            "ASO_13900000009_8900_0218", "F3_13900000010_8103", "F3_13900000010_8202"};
        try (Socket web = new Socket("127.0.0.1", 7001); Jedis jedis = Gateway.jedis(5)) {
            for (int i = 0; i < ids.length; i++) {
                // No terminal with these phones is online; every message carries serial 40 so the
                // parked copy can be matched.
                sendWeb(web, ids[i], "{\"msgHead\":{\"msgID\":" + ids[i] + ",\"mobile\":\"" + (i < 4 ? "13900000009" : "13900000010")
                        + "\",\"msgSN\":40},\"msgBody\":{}}");
            }
            // Longer wait than elsewhere, as six messages must be stored before they are read
            // back.
            Thread.sleep(500);
            for (int i = 0; i < ids.length; i++) {
                JSONObject parked = JSONObject.parseObject(jedis.get(keys[i]));
                // desc.msgID holds the full id that was sent, and data keeps the message as sent,
                // including msgHead.msgSN.
                assertEquals(ids[i], parked.getJSONObject("desc").getIntValue("msgID"));
                assertEquals(40, parked.getJSONObject("data").getJSONObject("msgHead").getIntValue("msgSN"));
            }
            // Removes the keys so a rerun cannot pass on entries left from an earlier run.
            jedis.del(keys);
        }
    }

    @Test
    public void forwardToThirdPlatform() throws Exception {
        try (Socket web = new Socket("127.0.0.1", 7001); ServerSocket platform = new ServerSocket(0);
             T808Terminal t = online("13900000001", "T808130")) {
            // Message 3076 makes the gateway connect out to the given address and port. The accept
            // below then waits at most 5 s because of the timeout set next.
            sendWeb(web, 3076, "{\"id\":\"plat-5\",\"platformIp\":\"127.0.0.1\",\"platformPort\":" + platform.getLocalPort() + "}");
            platform.setSoTimeout(5000);
            Socket forward = platform.accept();
            forward.setSoTimeout(5000);
            // 3077 subscribes device number T808130 to plat-5, so heartbeat serial 7 is forwarded.
            // 3333 then unsubscribes, so serial 8 is not forwarded.
            sendWeb(web, 3077, "{\"platId\":\"plat-5\",\"deviceNumbers\":[\"T808130\"]}");
            Thread.sleep(300);
            t.call(0x0002, 7, new byte[0], 0x8001);
            sendWeb(web, 3333, "{\"platId\":\"plat-5\",\"deviceNumbers\":[\"T808130\"]}");
            Thread.sleep(300);
            t.call(0x0002, 8, new byte[0], 0x8001);
            // 3332 closes the forward link, which ends the read loop at end of stream; the 5 s
            // read timeout fails the test if the link stays open.
            sendWeb(web, 3332, "\"plat-5\"");
            // the heartbeat while subscribed comes as it was sent, then the link closes
            InputStream in = forward.getInputStream();
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            for (int b = in.read(); b >= 0; b = in.read()) {
                got.write(b);
            }
            // Exactly one frame as the terminal sent it: flag, id 0002, attribute 0000, phone
            // 013900000001, serial 0007, checksum, flag. A forwarded serial 8 would make the
            // string longer.
            assertEquals("7E0002000001390000000100073C7E", hex(got.toByteArray()));
        }
    }

    @Test
    public void bindUnbindReloadKick() throws Exception {
        // Gateway.start() also returns the Spring context, from which the register table bean is
        // taken.
        RegisterManager registers = Gateway.start().getBean(RegisterManager.class);
        String bind = "{\"simCard\":\"13900000099\",\"deviceId\":\"dev-x\",\"deviceNumber\":\"T808199\",\"deviceType\":\"1\","
                + "\"vehicleInfo\":{\"id\":\"veh-x\",\"brand\":\"京A99999\",\"mobile\":\"13900000099\",\"deviceNumber\":\"T808199\"}}";
        try (Socket web = new Socket("127.0.0.1", 7001); T808Terminal t = online("13900000001", "T808130")) {
            sendWeb(web, 3327, bind);
            Thread.sleep(300);
            // 3327 binds the device both by device number T808199 and, through vehicleInfo, by
            // plate.
            assertEquals("dev-x", registers.getRegisteredDevice("T808199", null).getDeviceId());
            assertEquals("veh-x", registers.getRegisteredVehicle("京A99999").getId());
            // 3583 removes the binding by the device number given as identification.
            sendWeb(web, 3583, "{\"identification\":\"T808199\"}");
            Thread.sleep(300);
            assertNull(registers.getRegisteredDevice("T808199", null));
            // 4095 reloads the table from the database, where the bound device is not
            sendWeb(web, 3327, bind);
            // The second bind is sent without a sleep, straight before the reload, so the reload
            // replaces whatever the bind added.
            sendWeb(web, 4095, "\"\"");
            Thread.sleep(1000);
            assertNull(registers.getRegisteredDevice("T808199", null));
            // The device already in the database, T808130 bound to dev-1, is still found after the
            // reload.
            assertEquals("dev-1", registers.getRegisteredDevice("T808130", null).getDeviceId());
            sendWeb(web, 3337, "\"dev-1\"");
            // 3337 with device id dev-1 makes the gateway drop the terminal's link, so the
            // terminal's next read ends in EOFException instead of a reply.
            assertThrows(EOFException.class, () -> t.reply(0xFFFF));
        }
    }

    @Test
    public void accessPlatformOpenClose() throws Exception {
        try (Socket web = new Socket("127.0.0.1", 7001)) {
            // The connection to 7614 is accepted and then closed within closed()'s 1.5 s, while no
            // access platform allows 127.0.0.1.
            assertTrue("not allowed yet", closed(new Socket("127.0.0.1", 7614)));
            sendWeb(web, 8362, "{\"id\":\"ap-5\",\"platformName\":\"up\",\"ip\":\"127.0.0.1\",\"type\":2,\"status\":1}");
            Thread.sleep(300);
            Socket superior = new Socket("127.0.0.1", 7614);
            // After 8362 with status 1, the same connection stays open through the whole 1.5 s
            // wait.
            assertTrue("allowed", !closed(superior));
            sendWeb(web, 8379, "{\"id\":\"ap-5\",\"ip\":\"127.0.0.1\",\"type\":2}");
            // No sleep after 8379: closed() itself waits up to 1.5 s for the gateway to close the
            // link.
            assertTrue("closed by 8379", closed(superior));
        }
    }

    /** a JT/T808-2013 terminal registered and authenticated on 7611 */
    static T808Terminal online(String phone, String terminalId) throws Exception {
        T808Terminal t = new T808Terminal(7611, phone);
        // Registers with 0x0100; the register ack body is serial (2 bytes), result (1 byte) and
        // the auth code.
        byte[] ack = t.call(0x0100, 1, register(terminalId), 0x8100);
        // Authenticates with that auth code, bytes 3 onward of the ack. Byte 4 of the general ack
        // body (serial 2, id 2, result 1) is the result and must be 0.
        assertEquals(0, t.call(0x0102, 2, Arrays.copyOfRange(ack, 3, ack.length), 0x8001)[4]);
        return t;
    }

    /** a JT/T808 downlink for the device dId, as the web sends it */
    private static void down(Socket web, String dId, int msgId, int sn, String body) throws Exception {
        // desc carries the routing, msgID and dId; data is the JT/T808 message with the phone
        // fixed to 13900000001.
        byte[] json = ("{\"desc\":{\"msgID\":" + msgId + ",\"dId\":\"" + dId + "\"},\"data\":{\"msgHead\":{\"msgID\":" + msgId
                + ",\"mobile\":\"13900000001\",\"msgSN\":" + sn + "},\"msgBody\":" + body + "}}").getBytes(GBK);
        // Framed like the web's own messages: a 4-byte big-endian length from writeInt, then the
        // GBK bytes.
        DataOutputStream out = new DataOutputStream(web.getOutputStream());
        out.writeInt(json.length);
        out.write(json);
        out.flush();
    }

    /** data.msgBody of the next web message with msgId */
    private static JSONObject body(Socket web, int msgId) throws Exception {
        // Reads the next web message with msgId through readWeb, and returns only data.msgBody.
        return JSONObject.parseObject(readWeb(web, msgId)).getJSONObject("data").getJSONObject("msgBody");
    }

    private static boolean closed(Socket s) throws Exception {
        // A read returning -1 within 1.5 s means the peer closed. A timeout, or any byte received,
        // counts as still open.
        s.setSoTimeout(1500);
        try {
            return s.getInputStream().read() < 0;
        } catch (SocketTimeoutException e) {
            return false;
        }
    }

    private static String hex(byte[] b) {
        StringBuilder text = new StringBuilder();
        for (byte x : b) {
            // Two upper-case hex digits per byte, with no separators, so expected values are
            // written as one string.
            text.append(String.format("%02X", x));
        }
        return text.toString();
    }
}
