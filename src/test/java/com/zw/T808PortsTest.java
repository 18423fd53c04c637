/*
 * Exercises the JT/T808 ports other than the 2013 one: the 2011 port 7612, the F3 port 7613, the
 * superior platform on 7614, the peer platform on 7615, and port 7611, which forwards to a played
 * third platform and carries multimedia sub-packages and the video relay. T808Terminal frames each
 * message; call pairs a message with the ID of the reply whose body it returns, send writes
 * without waiting, and reply reads the body of the next message with a given ID. Results are
 * checked on the storage feed through stored, and on the web control link through data after web
 * has subscribed.
 */
package com.zw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import static com.zw.Gateway.GBK;
import static com.zw.T808Terminal.frame;
import static com.zw.T808Terminal.location;
import static com.zw.T808Terminal.register;
import static com.zw.T808TerminalTest.assertGeneralAck;

import com.alibaba.fastjson.JSONObject;
import com.zw.handle.t808.SubPackageDataManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The JT/T808 ports other than 2013, the superior and peer platforms (127.0.0.2 / 127.0.0.3 in the seed), forwarding
 * to a third platform (127.0.0.4:7710, played here), multimedia sub-packages and the RuiMing video relay, against the
 * started program. Terminals of the seed: T808110 (2011, SIM 13900000000, dev-0), T808130 (2013, 13900000001, dev-1).
 */
public class T808PortsTest {

    /**
     * The SIM of dev-1 (terminal T808130), used on every port except 2011.
     */
    private static final String SIM = "13900000001";

    @BeforeClass
    public static void start() {
        Gateway.start();
    }

    @Test
    public void terminal2011() throws Exception {
        // The web client subscribes before the terminal connects, so the 513 and 0x0900 pushes
        // reach it.
        try (Socket web = web("2_513_dev-0", "2_2304_dev-0"); T808Terminal t = new T808Terminal(7612, "13900000000")) {
            // JT/T808-2011 register layout (8-byte model); an unknown terminal is refused and recorded
            assertEquals(4, t.call(0x0100, 1, register("NOSUCH0", 8), 0x8100)[2]);
            // The unknown device is recorded asynchronously, hence the wait before counting rows.
            Thread.sleep(500);
            assertEquals(1, (int) Gateway.jdbc().queryForObject(
                    "SELECT COUNT(*) FROM zw_m_unknow_device WHERE unique_number = 'NOSUCH0' AND device_type = '0'", Integer.class));
            login(t, register("T808110", 8));
            // The general ack must answer SN 3 for message 0x0200 with result 0.
            assertGeneralAck(t.call(0x0200, 3, location(0, new Date()), 0x8001), 3, 0x0200, 0);
            assertEquals(39.9, stored(512, "dev-0").getDoubleValue("originalLatitude"), 1e-9);
            // position query answer: answered SN, location, attachment 0x01 mileage 123.4 km
            byte[] answer = ByteBuffer.allocate(36).putShort((short) 9).put(location(0, new Date())).put(new byte[] {1, 4, 0, 0, 4, (byte) 0xD2}).array();
            assertGeneralAck(t.call(0x0201, 4, answer, 0x8001), 4, 0x0201, 0);
            // The answer is pushed to the web as 513 (0x0201), with the mileage in its attachment
            // list.
            JSONObject gps = data(Gateway.readWeb(web, 513)).getJSONObject("gpsInfo");
            assertEquals(123.4, gps.getJSONArray("gpsAttachInfoList").getJSONObject(0).getDoubleValue("mileage"), 1e-9);
            // pass-through: type, message length, sub-length, data
            byte[] up = ByteBuffer.allocate(12).put((byte) 0x41).putInt(5).putShort((short) 5).put("HELLO".getBytes()).array();
            // The pass-through data is pushed to the web as 0x0900 with its bytes unchanged.
            assertGeneralAck(t.call(0x0900, 5, up, 0x8001), 5, 0x0900, 0);
            assertEquals("HELLO", new String(data(Gateway.readWeb(web, 0x0900)).getBytes("data")));
        }
    }

    @Test
    public void terminalF3() throws Exception {
        try (Socket web = web(); T808Terminal t = new T808Terminal(7613, SIM)) {
            login(t, "T808130");
            // F3 attachment: one sensor, 0x21 temperature, 12 bytes, 2981 = 25.0 degrees
            byte[] f3 = ByteBuffer.allocate(16).put(new byte[] {(byte) 0xF3, 1, 0x21, 12, 0, 0}).putShort((short) 2981).array();
            // 44 bytes: the 28-byte location followed by the 16-byte F3 block (a 4-byte header and
            // the 12 bytes its length field names).
            byte[] report = ByteBuffer.allocate(44).put(location(0, new Date())).put(f3).array();
            assertGeneralAck(t.call(0x0200, 3, report, 0x8001), 3, 0x0200, 0);
            // The temperature is held in tenths of a degree: 2981 becomes 250, or 25.0 degrees.
            assertEquals(250, stored(512, "dev-1").getJSONArray("temperatureSensor").getJSONObject(0).getIntValue("temperature"));
            // a standard item after the F3 attachment is still read: mileage 1234.5 km
            byte[] mileage = ByteBuffer.allocate(50).put(report).put(new byte[] {1, 4}).putInt(12345).array();
            assertGeneralAck(t.call(0x0200, 6, mileage, 0x8001), 6, 0x0200, 0);
            assertEquals(1234.5, stored(512, "dev-1").getJSONArray("gpsAttachInfoList").getJSONObject(0).getDoubleValue("mileage"), 1e-9);
            // batch: one fresh item and one an hour ahead, which is left out
            ByteBuffer batch = ByteBuffer.allocate(63).putShort((short) 2).put((byte) 0);
            batch.putShort((short) 28).put(location(0, new Date())).putShort((short) 28).put(location(0, new Date(System.currentTimeMillis() + 3600000)));
            assertGeneralAck(t.call(0x0704, 4, batch.array(), 0x8001), 4, 0x0704, 0);
            // Only the fresh item reaches gpsInfos; the one an hour ahead is filtered out.
            assertEquals(1, stored(0x0704, "dev-1").getJSONArray("gpsInfos").size());
            // information on demand goes to every web client
            assertGeneralAck(t.call(0x0303, 5, new byte[] {1, 1}, 0x8001), 5, 0x0303, 0);
            // This web client subscribed to nothing, yet it still gets the 0x0303 push.
            assertEquals(1, data(Gateway.readWeb(web, 0x0303)).getIntValue("infoType"));
        }
    }

    @Test
    public void superiorPlatform() throws Exception {
        try (T808Terminal p = new T808Terminal(7614, SIM, "127.0.0.2"); T808Terminal other = new T808Terminal(7614, "13911112222", "127.0.0.2")) {
            byte[] ack = p.call(0x0100, 11, register("T808130"), 0x8100);
            // The register reply begins with the answered SN, 11, followed by the result in byte
            // 2.
            assertEquals(11, ByteBuffer.wrap(ack).getShort());
            assertEquals(0, ack[2]);
            // Registering the same terminal again is refused with result 3.
            assertEquals(3, p.call(0x0100, 12, register("T808130"), 0x8100)[2]);
            // The authentication sends the code that follows the result in the first register
            // reply.
            assertGeneralAck(p.call(0x0102, 13, Arrays.copyOfRange(ack, 3, ack.length), 0x8001), 13, 0x0102, 0);
            assertGeneralAck(p.call(0x0200, 14, location(0, new Date()), 0x8001), 14, 0x0200, 0);
            assertEquals(116.4, stored(512, "dev-1").getDoubleValue("originalLongitude"), 1e-9);
            // a SIM the platform has not registered
            assertGeneralAck(other.call(0x0200, 1, location(0, new Date()), 0x8001), 1, 0x0200, 1);
            assertGeneralAck(other.call(0x0801, 2, media(9, 8), 0x8001), 2, 0x0801, 1);
            // The terminal logout (0x0003) of the registered SIM is acked with result 0.
            assertGeneralAck(p.call(0x0003, 15, new byte[0], 0x8001), 15, 0x0003, 0);
        }
    }

    @Test
    public void peerPlatform() throws Exception {
        try (T808Terminal p = new T808Terminal(7615, SIM, "127.0.0.3"); T808Terminal other = new T808Terminal(7615, "13911112222", "127.0.0.3")) {
            // On the peer port a location is accepted without a register or authentication.
            assertGeneralAck(p.call(0x0200, 21, location(0, new Date()), 0x8001), 21, 0x0200, 0);
            assertEquals(39.9, stored(512, "dev-1").getDoubleValue("originalLatitude"), 1e-9);
            // A register is answered with a general ack of result 1 rather than a 0x8100.
            assertGeneralAck(p.call(0x0100, 22, register("T808130"), 0x8001), 22, 0x0100, 1);
            assertGeneralAck(other.call(0x0200, 1, location(0, new Date()), 0x8001), 1, 0x0200, 1);
        }
    }

    @Test
    public void platformAllowLists() throws Exception {
        for (String[] notListed : new String[][] {{"7614", "127.0.0.1"}, {"7614", "127.0.0.3"}, {"7615", "127.0.0.1"}, {"7615", "127.0.0.2"}}) {
            // Each pair is a port and a source address not on that port's list; the program closes
            // such a connection without sending anything.
            try (Socket s = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(notListed[0]), InetAddress.getByName(notListed[1]), 0)) {
                s.setSoTimeout(5000);
                assertEquals(notListed[0] + " from " + notListed[1], -1, s.getInputStream().read());
            }
        }
    }

    @Test
    public void forwarding() throws Exception {
        try (ServerSocket platform = new ServerSocket(7710, 1, InetAddress.getByName("127.0.0.4"))) {
            platform.setSoTimeout(15000); // the program tries again every 10 s
            // accept waits for the program's outgoing link to the played platform before the
            // terminal connects, so forwarding is in place when the register arrives.
            try (T808Terminal fwd = new T808Terminal(platform.accept(), SIM); T808Terminal t = new T808Terminal(7611, SIM)) {
                byte[] register = register("T808130");
                byte[] ack = t.call(0x0100, 1, register, 0x8100);
                // The terminal's register body is forwarded unchanged.
                assertArrayEquals(register, fwd.reply(0x0100));
                byte[] code = "FWD1234".getBytes(GBK);
                // The played platform's register reply is 10 bytes: SN 1, result 0 and the code
                // FWD1234. The program must then authenticate with that code (0x0102).
                byte[] registered = ByteBuffer.allocate(10).putShort((short) 1).put((byte) 0).put(code).array();
                assertArrayEquals(code, fwd.call(0x8100, 1, registered, 0x0102));
                // The terminal authenticates with the code from its own register reply, not
                // FWD1234.
                t.call(0x0102, 2, Arrays.copyOfRange(ack, 3, ack.length), 0x8001);
                byte[] report = location(0, new Date());
                t.call(0x0200, 3, report, 0x8001);
                assertArrayEquals(report, fwd.reply(0x0200));
                // the platform refuses the report: the program registers the terminal with it again
                byte[] again = fwd.call(0x8001, 2, new byte[] {0, 3, 2, 0, 1}, 0x0100);
                // In a 2013 register body the terminal ID starts at byte 29, after province 2,
                // city 2, maker 5 and model 20.
                assertEquals("T808130", new String(again, 29, 7, GBK));
            }
        }
    }

    @Test
    public void multimediaUpload() throws Exception {
        try (Socket web = web("2_2049_dev-1"); T808Terminal t = new T808Terminal(7611, SIM)) {
            login(t, "T808130");
            // A 1036-byte body split 400 / 400 / 236 into three sub-packages.
            byte[] body = media(77, 1000);
            t.send(0x0801, 100, 3, 1, Arrays.copyOfRange(body, 0, 400));
            // Packet 2 is missing, so the last packet makes the program ask for a retransmission
            // in two forms.
            t.send(0x0801, 102, 3, 3, Arrays.copyOfRange(body, 800, body.length));
            assertArrayEquals(new byte[] {2, 0, 2, 0, 3}, Arrays.copyOfRange(t.reply(0x8800), 4, 9));
            // The 0x8003 request starts with SN 100 of the first packet, followed by a count of 2.
            assertArrayEquals(new byte[] {0, 100, 2, 0, 2, 0, 3}, t.reply(0x8003));
            t.send(0x0801, 101, 3, 2, Arrays.copyOfRange(body, 400, 800));
            t.send(0x0801, 102, 3, 3, Arrays.copyOfRange(body, 800, body.length));
            // Once the missing packet arrives, 0x8800 names media 77 with a count of 0, meaning
            // the upload is complete.
            assertArrayEquals(new byte[] {0, 0, 0, 77, 0}, t.reply(0x8800));
            // The web receives only the 1000 data bytes, without the 36-byte media header.
            assertEquals(1000, data(Gateway.readWeb(web, 0x0801)).getBytes("data").length);
        }
    }

    @Test
    public void subPackageRules() throws Exception {
        try (T808Terminal t = new T808Terminal(7613, SIM)) {
            login(t, "T808130");
            // A 44-byte body split into 20 and 24 bytes.
            byte[] body = media(78, 8);
            byte[] first = Arrays.copyOfRange(body, 0, 20);
            byte[] last = Arrays.copyOfRange(body, 20, body.length);
            // the last packet comes first (SN 0, after the wrap): checked at once, the first SN is 65535
            t.send(0x0801, 0, 2, 2, last);
            // The first SN is 0 - (2 - 1), wrapped to 65535, which shows as -1, -1.
            assertArrayEquals(new byte[] {-1, -1, 2, 0, 1, 0, 2}, t.reply(0x8003));
            t.send(0x0801, 65535, 2, 1, first);
            t.send(0x0801, 0, 2, 2, last);
            assertArrayEquals(new byte[] {0, 0, 0, 78, 0}, t.reply(0x8800));
            // A single packet (total 1) completes at once.
            t.send(0x0801, 5, 1, 1, media(79, 3));
            assertArrayEquals(new byte[] {0, 0, 0, 79, 0}, t.reply(0x8800));
            // a first packet left alone is evicted by the daily cleanup once older than t808.validityTime
            t.send(0x0801, 10, 2, 1, first);
            // Drains replies until the general ack of SN 10, so the first packet is cached before
            // the cleanup runs.
            while (ByteBuffer.wrap(t.reply(0x8001)).getShort() != 10) {
                continue;
            }
            SubPackageDataManager packages = Gateway.start().getBean(SubPackageDataManager.class);
            // A validity time of 0 treats every cached entry as expired; the sleep makes the entry
            // strictly older, and 600 is set back for later tests.
            ReflectionTestUtils.setField(packages, "validityTime", 0L);
            Thread.sleep(10);
            packages.cacheUselessClear();
            ReflectionTestUtils.setField(packages, "validityTime", 600L);
            t.send(0x0801, 11, 2, 2, last);
            // With the first packet evicted, the last packet alone brings a retransmission request
            // whose first SN is 10.
            assertArrayEquals(new byte[] {0, 10, 2, 0, 1, 0, 2}, t.reply(0x8003));
        }
    }

    @Test
    public void videoRelay() throws Exception {
        // A second connection to 7611 whose data starts with '$' is treated as the video relay
        // link.
        try (T808Terminal t = new T808Terminal(7611, SIM); Socket video = new Socket(InetAddress.getLoopbackAddress(), 7611)) {
            login(t, "T808130");
            byte[] payload = frame(SIM, 0x9101, 9, 0, 0, "0123456789".getBytes());
            DataOutputStream out = new DataOutputStream(video.getOutputStream());
            out.write('$');
            // The length covers the 16-byte, space-padded terminal ID plus the framed message.
            out.writeInt(16 + payload.length);
            out.write("T808130         ".getBytes());
            out.write(payload);
            // The relay delivers the 0x9101 body to the terminal logged in as T808130.
            assertArrayEquals("0123456789".getBytes(), t.reply(0x9101));
            t.send(0x1505, 3, new byte[] {1, 2, 3, 4});
            video.setSoTimeout(5000);
            DataInputStream in = new DataInputStream(video.getInputStream());
            assertEquals('$', in.read());
            byte[] relayed = new byte[in.readInt()];
            in.readFully(relayed);
            assertEquals("T808130         ", new String(relayed, 0, 16));
            // The terminal's 0x1505 comes back on the video link under the same 16-byte ID, framed
            // as the terminal sent it.
            assertArrayEquals(frame(SIM, 0x1505, 3, 0, 0, new byte[] {1, 2, 3, 4}), Arrays.copyOfRange(relayed, 16, relayed.length));
        }
    }

    private static void login(T808Terminal t, String terminalId) throws Exception {
        login(t, register(terminalId));
    }

    private static void login(T808Terminal t, byte[] register) throws Exception {
        byte[] ack = t.call(0x0100, 1, register, 0x8100);
        // Byte 2 of the register reply is the result, and the authentication code starts at byte
        // 3.
        assertEquals(0, ack[2]);
        assertGeneralAck(t.call(0x0102, 2, Arrays.copyOfRange(ack, 3, ack.length), 0x8001), 2, 0x0102, 0);
    }

    /** 0x0801 body: multimedia ID, type, format, event, channel, location, data of the given size */
    private static byte[] media(int id, int size) {
        // 36 + size bytes: ID 4, type, format, event and channel (0, 0, 0, 1), a 28-byte location,
        // then size zero bytes of data.
        return ByteBuffer.allocate(36 + size).putInt(id).put(new byte[] {0, 0, 0, 1}).put(location(0, new Date())).array();
    }

    /** the msgIfo of the next storage-feed message with this msgId from this device */
    private static JSONObject stored(int msgId, String deviceId) {
        while (true) {
            JSONObject m = JSONObject.parseObject(Gateway.storageMessage()[1]);
            // deviceStr is itself JSON text, so it is parsed to compare the deviceId; other
            // messages are skipped until one matches.
            if (m.getIntValue("msgId") == msgId && JSONObject.parseObject(m.getString("deviceStr")).getString("deviceId").equals(deviceId)) {
                return m.getJSONObject("msgIfo");
            }
        }
    }

    private static JSONObject data(String webMessage) {
        // Control-link messages carry their payload under data.msgBody.
        return JSONObject.parseObject(webMessage).getJSONObject("data").getJSONObject("msgBody");
    }

    private static Socket web(String... subscriptions) throws Exception {
        Socket web = new Socket(InetAddress.getLoopbackAddress(), 7001);
        // Sends the client's name, then its subscriptions, and waits so they take effect before
        // the test continues.
        Gateway.sendWeb(web, 3079, "\"ports-test\"");
        Gateway.sendWeb(web, 3080, JSONObject.toJSONString(subscriptions));
        Thread.sleep(300);
        return web;
    }
}
