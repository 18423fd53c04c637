/*
 * Drives a running gateway over TCP as a BD text terminal, as ASO and F3 terminals speaking T808
 * frames through T808Terminal, and as a web client on the control link on port 7001, then checks
 * replies, storage-feed messages and Redis keys. BD frames are bracketed text with a CRC16 in four
 * hex digits and a CRLF, built by crc and send and answered one line at a time. Each test
 * subscribes a web socket first. The ASO and F3 tests clear parked commands in Redis database 5
 * first, because leftovers change the ack result. feed and waitFor poll, so checks tolerate the
 * delay between a message and its storage.
 */
package com.zw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static com.zw.Gateway.GBK;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.bd.coder.util.CRCCheck;

import io.netty.buffer.ByteBufUtil;

import java.io.DataInputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import redis.clients.jedis.Jedis;

/**
 * The seed's BD locator (BD00005, person peo-5), ASO standby (SIM 13900000009, dev-9) and F3 standby
 * (SIM 13900000010, dev-10) against the started program; positions without a fix are placed by the Amap stand-in.
 */
public class BdAsoF3TerminalTest {

    /**
     * clearParked deletes every Redis key in database 5 that has one of these SIMs between
     * underscores.
     */
    private static final String ASO = "13900000009", F3 = "13900000010";
    /**
     * The 50-character tail of a BD position record, appended after "BD00005,T3" or "T4"; the feed
     * reports its 04:00:00 time as 12:00:00.
     */
    private static final String POS = ",20240101040000,4.1,80,1,8,E,116.4,N,39.9,50,90,10";

    @BeforeClass
    public static void start() {
        Gateway.start();
    }

    @Test
    public void bdHeartbeatLocationSosAndClose() throws Exception {
        try (Socket web = web("1_dev-5"); Socket t = new Socket("127.0.0.1", 7622)) {
            // A five-second read timeout makes a missing reply fail the test instead of blocking
            // it.
            t.setSoTimeout(5000);
            // This alarm setting comes back later as pushAlarmSet "32," on message 0x0C10.
            Gateway.sendWeb(web, 3082, "{\"3_dev-5\":{\"32\":[1]}}");
            assertEquals("[S0]E836", bd(t, "BD00005,T0"));
            assertEquals("[S3]1836", bd(t, "BD00005,T3" + POS));
            assertTrue(Gateway.readWeb(web, 179).contains("\"vtime\":\"2024-01-01 12:00:00\""));
            assertEquals("BD00005", feed(179, "dev-5", "\"protocolType\":\"T3\"").getJSONObject("msgIfo").getString("userCode"));
            try (Jedis jedis = Gateway.jedis(7)) {
                waitFor(jedis, "peo-5-location", true);
                jedis.select(0);
                waitFor(jedis, "peo-5-vehiclestatus", true); // stored after the feed and the location
                assertEquals(10, (int) JSONObject.parseObject(jedis.get("peo-5-vehiclestatus")).getInteger("vehicleStatus"));
            }
            // A T4 record is answered like a position but is fed as message 180 with alarm type
            // 32.
            assertEquals("[S4]2834", bd(t, "BD00005,T4" + POS));
            assertEquals(32, (int) feed(180, "dev-5", "SOS").getJSONObject("msgIfo").getInteger("alarmType"));
            assertTrue(Gateway.readWeb(web, 0x0C10).contains("\"pushAlarmSet\":\"32,\""));
            // a bad CRC gets no reply: the next reply is the heartbeat's
            t.getOutputStream().write(("[BD00005,T3" + POS + "]0000\r\n").getBytes(StandardCharsets.UTF_8));
            assertEquals("[S0]E836", bd(t, "BD00005,T0"));
            // Closing the terminal socket makes the gateway send message 3337 naming dev-5 and
            // delete the vehiclestatus key.
            t.close();
            assertTrue(Gateway.readWeb(web, 3337).contains("dev-5"));
            try (Jedis jedis = Gateway.jedis(0)) {
                waitFor(jedis, "peo-5-vehiclestatus", false);
            }
        }
    }

    @Test
    public void bdReissueAndParameterSet() throws Exception {
        try (Socket web = web("2_2822_dev-5"); Socket t = new Socket("127.0.0.1", 7622)) {
            t.setSoTimeout(5000);
            assertEquals("[S3]1836", bd(t, "BD00005,T3" + POS));
            // The %d slot holds the declared length of the whole line; the body carries two
            // complete CRC-framed T3 records, the second with its hour turned from 04 to 03.
            String reissue = "T5;%d;" + crc("[BD00005,T3" + POS + "]") + ";" + crc("[BD00005,T3" + POS.replace("04", "03") + "]") + ";2";
            // The declared length counts itself, so it is solved by iteration; the +8 covers the
            // brackets, the four CRC digits and CRLF. With 0 the body has 140 characters, giving
            // 148; with 148 it has 142, giving 150, which is stable.
            int length = 0;
            for (int i = 0; i < 2; i++) {
                length = String.format(reissue, length).length() + 8;
            }
            assertEquals("[S5,1]5093", bd(t, String.format(reissue, length)));
            // A length one short (149) is refused with S5,0.
            assertEquals("[S5,0]C092", bd(t, String.format(reissue, length - 1)));
            // Here msgIfo is a JSON string, so the needle has escaped quotes and the value is
            // parsed a second time.
            JSONObject reissued = JSONObject.parseObject(feed(179, "dev-5", "\\\"T5\\\"").getString("msgIfo"));
            assertEquals("E", reissued.getString("longitudeHemisphere"));

            // A web downlink addressed by dId becomes a T6 line whose serial number is four hex
            // digits: 26 is 001A.
            sendWeb(web, 182, "\"dId\":\"dev-5\"", "{\"msgHead\":{\"msgID\":182},\"msgBody\":{\"userCode\":\"BD00005\",\"msgSn\":26,\"commandIssued\":\"SETFREQ,60\"}}");
            assertEquals(crc("[T6,BD00005,001A,SETFREQ,60]"), line(t));
            // The terminal's S6 answer with the same serial number reaches the web as message 2822
            // with msgSn 26 and result OK.
            send(t, "S6,BD00005,001A,OK");
            String ack = Gateway.readWeb(web, 2822);
            assertTrue(ack.contains("\"msgSn\":26") && ack.contains("\"result\":\"OK\""));
            t.close();
            // Drains the disconnect notice so it cannot be read by a later test.
            Gateway.readWeb(web, 3337);
        }
    }

    @Test
    public void asoPositionWithAndWithoutFix() throws Exception {
        clearParked();
        try (Socket web = web("1_dev-9"); T808Terminal t = new T808Terminal(7620, ASO)) {
            // Status 3 with no extension is fed as locationType 1.
            assertAck(t.call(0x0200, 1, position(3, 901, new byte[0]), 0x8001), 1, 0);
            assertAck(t.call(0x0200, 0x7D, fix(), 0x8001), 0x7D, 0); // an ack that needs escaping comes whole
            assertEquals(1, (int) feed(512, "dev-9", "\"direction\":901").getJSONObject("msgIfo").getInteger("locationType"));
            assertTrue(Gateway.readWeb(web, 512).contains("\"vId\":\"veh-9\""));
            // 5 header bytes plus 12 bytes of shorts and an int, then an int and a short on the
            // next line: 25 bytes, exactly the allocation.
            ByteBuffer cell = ByteBuffer.allocate(25).put(new byte[] {(byte) 0xEF, 0, (byte) 0xE6, 0, 1});
            cell.putShort((short) 460).putShort((short) 0).putShort((short) 4301).putShort((short) 20867).putInt(0x10002).putShort((short) 60);
            // With status 1 and this cell extension, the feed reports locationType 2 and a
            // latitude more than 0.01 away from the fixed record's 39.9.
            assertAck(t.call(0x0200, 2, position(1, 902, cell.putInt(0x01020304).putShort((short) 9).array()), 0x8001), 2, 0);
            JSONObject placed = feed(512, "dev-9", "\"direction\":902").getJSONObject("msgIfo");
            assertEquals(2, (int) placed.getInteger("locationType"));
            assertTrue(Math.abs(placed.getDoubleValue("latitude") - 39.9) > 0.01);
            try (Jedis jedis = Gateway.jedis(7)) {
                Thread.sleep(300); // the feed gets each position just before Redis does
                assertTrue(jedis.get("veh-9-location").contains("\"locationType\":2"));
            }
        }
    }

    @Test
    public void asoParkedCommandIsWrittenAndClearedByItsAck() throws Exception {
        clearParked();
        // The key under which the web's 0x8900 command of type 522 (0x020A) is parked for this
        // SIM.
        String key = "ASO_" + ASO + "_8900_020A";
        try (Socket web = web("1_dev-9"); T808Terminal t = new T808Terminal(7620, ASO); Jedis jedis = Gateway.jedis(5)) {
            Gateway.sendWeb(web, 0xA8920A, "{\"msgHead\":{\"msgID\":35072,\"msgSN\":7,\"mobile\":\"" + ASO + "\"},\"msgBody\":{\"type\":522,\"content\":\"你好\"}}");
            waitFor(jedis, key, true);
            // While a command is parked, the position ack carries result 0xFF and the parked
            // 0x8900 follows it.
            assertAck(t.call(0x0200, 1, fix(), 0x8001), 1, 0xFF);
            byte[] down = t.reply(0x8900);
            assertEquals("e6802000090102", ByteBufUtil.hexDump(down, 0, 7));
            // The body ends with the two GBK characters, four bytes.
            assertEquals("你好", new String(down, down.length - 4, 4, GBK));
            // an ack of another SN leaves the command parked
            t.send(0x0900, 2, penetrateAck(8));
            assertAck(t.call(0x0200, 3, fix(), 0x8001), 3, 0xFF);
            // The answer with serial number 7 matches the parked msgSN 7, is forwarded to the web
            // as ackMSN 7 and deletes the key.
            t.send(0x0900, 4, penetrateAck(7));
            assertTrue(Gateway.readWeb(web, 0x0900).contains("\"ackMSN\":7"));
            waitFor(jedis, key, false);
        }
    }

    @Test
    public void asoRemovedByTheWebIsMappedAgain() throws Exception {
        clearParked();
        try (Socket web = web("1_dev-9")) {
            try (T808Terminal t = new T808Terminal(7620, ASO)) {
                t.call(0x0200, 1, fix(), 0x8001);
                // Message 3337 for dev-9 removes the device, and the gateway closes this
                // terminal's connection.
                Gateway.sendWeb(web, 3337, "\"dev-9\"");
                Thread.sleep(500); // the program closes the connection
            }
            try (T808Terminal t = new T808Terminal(7620, ASO)) {
                t.call(0x0200, 1, fix(), 0x8001);
                // a downlink by device id reaches the reconnected terminal
                sendWeb(web, 0x8103, "\"dId\":\"dev-9\"", "{\"msgHead\":{\"msgID\":33027,\"msgSN\":5,\"mobile\":\"" + ASO + "\"}}");
                // The 0x8103 sent by device id arrives with an empty body.
                assertEquals(0, t.reply(0x8103).length);
            }
        }
    }

    @Test
    public void f3StandbyPositionsAndParkedCommands() throws Exception {
        clearParked();
        try (Socket web = web("1_dev-10"); T808Terminal t = new T808Terminal(7621, F3); Jedis jedis = Gateway.jedis(5)) {
            // no fix, one cell in the F3/0x08 block and one Wi-Fi point in the 0x09 block (version, terminal version,
            // electricity, csq, count, MAC, rssi): placed by Amap; a fix without the block is acked too
            ByteBuffer f3 = ByteBuffer.allocate(61).put(new byte[] {(byte) 0xF3, 2, 8, 0, 1}).putInt(60).put(new byte[] {0, 1, 8, 0, 0, 0, 1});
            // Together with the lines around it this fills the 61-byte buffer exactly: 16 + 13 +
            // 14 + 8 + 10 bytes.
            f3.putShort((short) 460).putShort((short) 0).putShort((short) 4301).putShort((short) 20867).putInt(0x10002).put((byte) 60);
            f3.putLong(0x0001000203040005L).put(new byte[] {6, 7, 8, 9, 18, 1}).put("V1.0.0.0".getBytes());
            f3.put(new byte[] {80, 20, 1, (byte) 0xAC, (byte) 0xBC, 0x32, (byte) 0xD4, (byte) 0xE5, (byte) 0xF6, 50});
            assertAck(t.call(0x0200, 1, position(1, 1001, f3.array()), 0x8001), 1, 0);
            JSONObject placed = feed(512, "dev-10", "\"direction\":1001").getJSONObject("msgIfo");
            // The Wi-Fi block makes this locationType 3, and the six MAC bytes come back as
            // colon-separated hex.
            assertEquals(3, (int) placed.getInteger("locationType"));
            assertEquals("AC:BC:32:D4:E5:F6", placed.getJSONArray("wifisData").getJSONObject(0).getJSONArray("wiFiMsgs").getJSONObject(0).getString("mac"));
            assertAck(t.call(0x0200, 2, fix(), 0x8001), 2, 0);
            assertAck(t.call(0x0200, 0x7E, fix(), 0x8001), 0x7E, 0); // an ack that needs escaping comes whole
            assertTrue(Gateway.readWeb(web, 512).contains("\"vId\":\"veh-10\""));

            // Two web commands, 0x8103 with msgSN 11 and 0x8202 with msgSN 12, are parked under
            // F3_<SIM>_8103 and F3_<SIM>_8202 until the terminal acknowledges them.
            Gateway.sendWeb(web, 0xF38103, "{\"msgHead\":{\"msgID\":33027,\"msgSN\":11,\"mobile\":\"" + F3 + "\"},\"msgBody\":{\"parametersCount\":1,\"paramItems\":[{\"paramId\":62216,\"paramLength\":15,"
                    + "\"paramValue\":{\"requiteTime\":\"08:00:00\",\"locationNumber\":-1,\"locationPattern\":255,\"locationTimeNum\":1,\"locationTime\":\"120000\"}}]}}");
            Gateway.sendWeb(web, 0xF38202, "{\"msgHead\":{\"msgID\":33282,\"msgSN\":12,\"mobile\":\"" + F3 + "\"},\"msgBody\":{\"interval\":30,\"validity\":600}}");
            waitFor(jedis, "F3_" + F3 + "_8202", true);
            // The next position gets result 0xFF, and both parked commands are then written to the
            // terminal.
            assertAck(t.call(0x0200, 3, fix(), 0x8001), 3, 0xFF);
            // Count 1, parameter 62216 as 0x0000F308, length 15, the time 08:00:00 in BCD, then
            // 0xFF bytes.
            assertEquals("010000f3080f080000ffffffffff", ByteBufUtil.hexDump(t.reply(0x8103), 0, 14));
            // The interval 30 is two bytes (001e) and the validity 600 is four (00000258).
            assertEquals("001e00000258", ByteBufUtil.hexDump(t.reply(0x8202), 0, 6));
            // a general ack of another SN leaves the command parked
            t.send(0x0001, 4, generalAck(99, 0x8103));
            t.call(0x0200, 5, fix(), 0x8001);
            assertTrue(jedis.exists("F3_" + F3 + "_8103"));
            // The matching serial number 11 is forwarded as message 1 with msgSNACK 11, and only
            // that command's key is deleted.
            t.send(0x0001, 6, generalAck(11, 0x8103));
            assertTrue(Gateway.readWeb(web, 1).contains("\"msgSNACK\":11"));
            waitFor(jedis, "F3_" + F3 + "_8103", false);
            t.send(0x0001, 7, generalAck(12, 0x8202));
            waitFor(jedis, "F3_" + F3 + "_8202", false);
        }
    }

    /** a web client on the control link subscribed to key */
    private static Socket web(String key) throws Exception {
        Socket web = new Socket("127.0.0.1", 7001);
        // Message 3079 names the client and 3080 subscribes the key; the sleep lets the
        // subscription take effect before anything is sent.
        Gateway.sendWeb(web, 3079, "\"bd-aso-f3-" + key + "\"");
        Gateway.sendWeb(web, 3080, "[\"" + key + "\"]");
        Thread.sleep(300);
        return web;
    }

    private static void sendWeb(Socket web, int msgId, String desc, String data) throws Exception {
        // A control-link frame is a four-byte big-endian length followed by that many bytes of GBK
        // JSON with desc and data.
        byte[] json = ("{\"desc\":{\"msgID\":" + msgId + "," + desc + "},\"data\":" + data + "}").getBytes(GBK);
        web.getOutputStream().write(ByteBuffer.allocate(4 + json.length).putInt(json.length).put(json).array());
    }

    private static String crc(String frame) {
        // The CRC16 covers the brackets as well and is appended as four uppercase hex digits.
        return frame + String.format("%04X", CRCCheck.calcCrc16(frame.getBytes(StandardCharsets.UTF_8)));
    }

    private static void send(Socket t, String body) throws Exception {
        t.getOutputStream().write((crc("[" + body + "]") + "\r\n").getBytes(StandardCharsets.UTF_8));
    }

    private static String bd(Socket t, String body) throws Exception {
        send(t, body);
        return line(t);
    }

    /** the next line from the terminal's socket (read byte by byte, nothing is buffered past it) */
    @SuppressWarnings("deprecation")
    private static String line(Socket t) throws Exception {
        // A new DataInputStream per call is harmless only because readLine reads byte by byte and
        // keeps nothing buffered.
        return new DataInputStream(t.getInputStream()).readLine();
    }

    /** the next storage-feed message with msgId for deviceId whose text holds needle */
    private static JSONObject feed(int msgId, String deviceId, String needle) {
        while (true) {
            String[] m = Gateway.storageMessage();
            // A null message means nothing more arrived, so the wait ends in a failure rather than
            // looping forever.
            assertNotNull("no feed message", m[1]);
            JSONObject json = JSONObject.parseObject(m[1]);
            // Messages for other IDs, devices or records are discarded.
            if (json.getIntValue("msgId") == msgId && json.getString("deviceStr").contains("\"" + deviceId + "\"") && m[1].contains(needle)) {
                return json;
            }
        }
    }

    /** 0x0200 body: T808Terminal's with this status word and heading (which marks it in the feed), then the extension */
    private static byte[] position(int status, int heading, byte[] extension) {
        byte[] base = T808Terminal.location(0, new Date());
        // Absolute puts overwrite the status word at offset 4 and the heading at offset 20 of the
        // base record; the heading is what feed searches for.
        return ByteBuffer.allocate(base.length + extension.length).put(base).put(extension).putInt(4, status).putShort(20, (short) heading).array();
    }

    private static byte[] fix() {
        return position(3, 90, new byte[0]);
    }

    private static byte[] generalAck(int sn, int msgId) {
        // The fifth byte, the result, stays 0.
        return ByteBuffer.allocate(5).putShort((short) sn).putShort((short) msgId).array();
    }

    /** 0x0900 body: E6, type 1, a skipped word, the answered SN, answer ID 0x020A, result 0 */
    private static byte[] penetrateAck(int sn) {
        return ByteBuffer.allocate(10).put((byte) 0xE6).putShort((short) 1).putShort((short) 0).putShort((short) sn).putShort((short) 0x20A).array();
    }

    private static void assertAck(byte[] body, int sn, int result) {
        // The first two fields of the 0x8001 body are the answered serial number and message ID
        // 0x0200; the fifth byte is the result.
        assertEquals(sn, ByteBuffer.wrap(body).getShort() & 0xFFFF);
        assertEquals(0x0200, ByteBuffer.wrap(body).getShort(2) & 0xFFFF);
        assertEquals(result, body[4] & 0xFF);
    }

    private static void waitFor(Jedis jedis, String key, boolean exists) throws Exception {
        // Checks up to 50 times at 100 ms intervals, about five seconds, and then asserts the last
        // state.
        for (int i = 0; i < 50 && jedis.exists(key) != exists; i++) {
            Thread.sleep(100);
        }
        assertEquals(key, exists, jedis.exists(key));
    }

    /** commands parked for these SIMs by earlier runs would change the answers */
    private static void clearParked() {
        try (Jedis jedis = Gateway.jedis(5)) {
            for (String sim : new String[] {ASO, F3}) {
                // The pattern matches both the ASO_ and the F3_ parked keys of this SIM.
                jedis.keys("*_" + sim + "_*").forEach(jedis::del);
            }
        }
    }
}
