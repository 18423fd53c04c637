package com.zw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.zw.Gateway.GBK;

import com.zw.handle.t809.T809Manager;
import com.zw.handle.t809.T809MsgUpManager;
import com.zw.protocol.util.CRCUtil;

import io.netty.buffer.ByteBufUtil;
import io.netty.handler.timeout.IdleStateEvent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.zeromq.ZMQ;

import redis.clients.jedis.Jedis;

/**
 * The gateway as the lower platform of JT/T809 against the test, which plays the superior platform of the seed's
 * row t809-1 (main link server on 127.0.0.1:9809, sub link client to t809.port 7809; M1/IA1/IC1 1e7/2e7/3e7).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class T809LinkTest {

    static final String IP = "127.0.0.1";
    static final long KEY = 0x12345678L;
    static ServerSocket server;
    static Socket main;
    static Socket sub;
    static int sn = 1;

    @BeforeClass
    public static void start() throws Exception {
        server = listen(IP);
        Gateway.start();
    }

    @Test
    public void a_loginResultsEncryptedAnswerVerifyCodeHeartbeat() throws Exception {
        main = link(server.accept());
        ByteBuffer login = expect(main, 0x1001, -1);
        assertEquals(1001, login.getInt());
        assertEquals("pass", text(login, 8));
        assertEquals(IP, text(login, 32));
        assertEquals(7809, login.getShort());
        send(main, 0x1002, 0, new byte[] {3, 0, 0, 0, 99}); // 3: user not registered, logged only
        Thread.sleep(500);
        assertEquals(0, status("main_status"));
        main.close(); // an unexpected drop: the gateway logs in again by itself
        main = link(server.accept());
        expect(main, 0x1001, -1);
        try (Socket web = web()) {
            send(main, 0x1002, KEY, new byte[] {0, 0, 0, 0x12, 0x34}); // encrypted body, verify code 0x1234
            Gateway.readWeb(web, 0xD06);
        }
        assertEquals(1, status("main_status"));
        sub = link(new Socket(IP, 7809));
        send(sub, 0x9001, 0, new byte[] {0, 0, 0, 0x12});
        assertEquals(0, expect(sub, 0x9002, -1).get()); // always result 0 ...
        Thread.sleep(300);
        assertEquals(0, status("branch_status")); // ... but a wrong code does not open the sub link
        send(sub, 0x9001, KEY, new byte[] {0, 0, 0x12, 0x34});
        expect(sub, 0x9002, -1);
        Thread.sleep(300);
        assertEquals(1, status("branch_status"));
        send(sub, 0x9005, 0, new byte[0]);
        expect(sub, 0x9006, -1);
        // the idle event of the main link's IdleStateHandler (60 s)
        bean(T809Manager.class).getMainClient(IP).getChannel().pipeline().fireUserEventTriggered(IdleStateEvent.ALL_IDLE_STATE_EVENT);
        expect(main, 0x1005, -1);
    }

    @Test
    public void b_requestsReachTheTerminalAndAnswersGoUp() throws Exception {
        try (T808Terminal t = terminal()) {
            request(0x9500, 0x9501, Arrays.copyOf("13800000000".getBytes(GBK), 20));
            assertEquals("\u000113800000000", new String(t.reply(0x8400), GBK));
            t.send(0x0001, 3, ack(1, 0x8400));
            assertEquals(0, expect(main, 0x1500, 0x1501).get());
            request(0x9500, 0x9502, new byte[] {2, 1});
            assertEquals(2, t.reply(0x8801)[0]); // channel = lens
            t.send(0x0801, 4, ByteBuffer.allocate(40).putInt(7).put(new byte[] {0, 0, 0, 2}).put(T808Terminal.location(0, new Date()))
                    .put("JPEG".getBytes()).array());
            ByteBuffer photo = expect(main, 0x1500, 0x1502);
            assertEquals(2, photo.get(37)); // after the flag and the GNSS data: lens, photo length
            assertEquals(4, photo.getInt(38));
            request(0x9500, 0x9504, new byte[] {0});
            t.reply(0x8700);
            t.send(0x0700, 5, new byte[] {0, 1, 0, 0x55, 0x7A, 0, 0, 2, 0, 0x12, 1, 0x1F});
            assertEquals(0, expect(main, 0x1500, 0x1504).get());
            request(0x9600, 0x9601, new byte[0]);
            assertTrue(text(expect(main, 0x1600, 0x1601), 30).contains("京A00001"));
            request(0x9400, 0x9401, ByteBuffer.allocate(92).put((byte) 1).putShort((short) 1).putLong(0).putInt(77).array());
            assertEquals(77, expect(main, 0x1400, 0x1401).getInt());
            byte[] name = "张三".getBytes(GBK);
            t.send(0x0702, 6, ByteBuffer.allocate(36 + name.length).put(new byte[] {1, 0x25, 1, 1, 8, 0, 0, 0, (byte) name.length}).put(name)
                    .put(Arrays.copyOf("110101199001010000".getBytes(), 20)).put((byte) 2).put("CA".getBytes()).put(new byte[] {0x20, 0x30, 0x12, 0x31}).array());
            assertEquals("张三", text(expect(main, 0x1200, 0x120C), 16));
            request(0x9200, 0x920A, new byte[0]); // driver information asked again
            assertEquals("张三", text(expect(main, 0x1200, 0x120C), 16));
        }
    }

    @Test
    public void c_videoRequests() throws Exception {
        try (T808Terminal t = terminal()) {
            byte[] code = Arrays.copyOf("auth-1".getBytes(), 64);
            request(0x9800, 0x9801, ByteBuffer.allocate(66).put(new byte[] {1, 0}).put(code).array());
            assertEquals(0, expect(main, 0x1800, 0x1801).get());
            assertEquals(1, t.reply(0x9101)[14]); // channel
            // a wrong code with the vehicle's GNSS data also starts the video; its position is decoded whole
            Socket web = web();
            request(0x9800, 0x9801, ByteBuffer.allocate(102).put(new byte[] {1, 0}).put(new byte[64])
                    .put(new byte[] {0, 1, 6, 7, (byte) 0xE8, 8, 0, 0}).putInt(116397128).putInt(39916527).putShort((short) 60).array());
            assertTrue(Gateway.readWeb(web, 0x9800).contains("\"lon\":116397128,\"minute\":0,\"month\":6,\"second\":0,\"state\":0,\"vec1\":60"));
            web.close();
            request(0x9900, 0x9902, ByteBuffer.allocate(92).put((byte) 1).array()); // no code, no GNSS data: refused
            assertEquals(4, expect(main, 0x1900, 0x1902).get());
            request(0x9A00, 0x9A01, ByteBuffer.allocate(84).put(new byte[] {1, 0, 0, 0}).putLong(1700000000).putLong(1700003600).put(code).array());
            assertEquals(IP, text(expect(main, 0x1A00, 0x1A01), 32));
            byte[] playback = t.reply(0x9201); // times in BCD, from the 809 UTC seconds
            assertEquals(new SimpleDateFormat("yyMMddHHmmss").format(new Date(1700000000000L)), ByteBufUtil.hexDump(playback, 20, 6));
            // another vehicle's playback on channel 3 leaves this vehicle's control on its own channel 1
            request("京A00002", 0x9A00, 0x9A01, ByteBuffer.allocate(84).put(new byte[] {3, 0, 0, 0}).putLong(1700000000).putLong(1700003600).put(code).array());
            request(0x9A00, 0x9A02, ByteBuffer.allocate(10).putLong(2, 1700000600).array());
            assertEquals(1, t.reply(0x9202)[0]);
            request(0x9B00, 0x9B01, ByteBuffer.allocate(128).put((byte) 1).putLong(1700000000).putLong(1700003600).putLong(0).put(new byte[3]).put(code).array());
            t.reply(0x9206);
            t.send(0x0001, 7, ack(9, 0x9206));
            assertEquals(9, expect(main, 0x1B00, 0x1B01).getShort(1)); // session: the serial number the terminal answers
        }
    }

    @Test
    public void d_stormFeedAndShanXiCount() throws Exception {
        try (Jedis jedis = Gateway.jedis(5)) {
            jedis.del("shang_xi_location_count");
            String gps = "\"lon\":116397128";
            for (String field : "excrypt day month year hour minute second lat vec1 vec2 vec3 direction altitude state alarm".split(" ")) {
                gps += ",\"" + field + "\":1";
            }
            ZMQ.Context zmq = ZMQ.context(1);
            ZMQ.Socket storm = zmq.socket(ZMQ.DEALER);
            storm.connect("tcp://127.0.0.1:5556");
            for (int protocol : new int[] {0, 4}) {
                storm.send("{\"msgHead\":{\"msgID\":4608,\"protocolType\":" + protocol + "},\"msgBody\":{\"vehicleNo\":\"京A00001\",\"vehicleColor\":2,"
                        + "\"dataType\":4610,\"dataLength\":36,\"data\":{\"gps\":{" + gps + "}}}}");
                assertEquals(116397128, expect(main, 0x1200, 0x1202).getInt(8)); // type 4 has no platform: sent as 1, then 0
            }
            storm.close();
            zmq.term();
            assertTrue(jedis.get("shang_xi_location_count").contains("\"count\":1"));
        }
    }

    @Test
    public void e_shanXiJobOnAPlatformAddedByTheWebAndClearJob() throws Exception {
        try (ServerSocket shanXi = listen("127.0.0.2"); Socket web = web(); Jedis jedis = Gateway.jedis(5)) {
            web809(web, "127.0.0.2", 3083, "{\"id\":\"t809-4\",\"ip\":\"127.0.0.2\",\"ipBranch\":\"127.0.0.2\",\"port\":9809,\"userName\":\"4\","
                    + "\"password\":\"p\",\"centerId\":4,\"versionFlag\":\"1.0.0\",\"protocolType\":4,\"mainStatus\":0}");
            web809(web, "127.0.0.2", 4097, "null");
            Socket link = link(shanXi.accept());
            assertEquals(4, expect(link, 0x1001, -1).getInt());
            jedis.set("shang_xi_location_count", "{\"beginTime\":1700000000000,\"count\":42}");
            Scheduler scheduler = bean(Scheduler.class);
            scheduler.triggerJob(new JobKey("shangXiLocationJob"));
            ByteBuffer total = expect(link, 0x1101, -1);
            assertEquals(42, total.getInt());
            assertEquals(1700000000000L, total.getLong());
            web809(web, "127.0.0.2", 3339, "null");
            closed(link);
            bean(T809MsgUpManager.class).setMsg(0x120B, "waybill");
            scheduler.triggerJob(new JobKey("clearManagerJob"));
            Thread.sleep(500);
            assertEquals(null, bean(T809MsgUpManager.class).getMsg(0x120B));
        }
    }

    @Test
    public void f_webControlLink() throws Exception {
        try (Socket web = web(); Socket unregistered = new Socket(IP, 7001)) {
            Gateway.sendWeb(unregistered, 3078, "{}"); // the JT/T809 status, answered on the asking connection only
            Gateway.readWeb(unregistered, 0xD06);
            web809(web, IP, 4104, "{\"reasonCode\":0}");
            expect(sub, 0x1008, -1);
            web809(web, IP, 4608, "{\"vehicleNo\":\"京A00001\",\"vehicleColor\":2,\"dataType\":4615,\"dataLength\":16,"
                    + "\"data\":{\"startTime\":1700000000,\"endTime\":1700003600}}");
            assertEquals(1700000000L, expect(main, 0x1200, 0x1207).getLong());
            web809(web, IP, 3084, "{\"deviceNumber\":\"T808110\",\"settingIds\":[\"t809-1\"]}");
            Thread.sleep(300);
            assertEquals("0_", bean(T809Manager.class).t809CheckProvinces("T808110"));
            web809(web, IP, 3340, "{\"deviceNumber\":\"T808110\",\"settingIds\":[\"t809-1\"]}");
            Thread.sleep(300);
            assertEquals("", bean(T809Manager.class).t809CheckProvinces("T808110"));
            // logout: 0x1007 on the sub link, the web's 0x1003 forwarded on the main link, then the link closed
            web809(web, IP, 4099, "{\"userID\":1001,\"password\":\"pass\"}");
            expect(sub, 0x1007, -1);
            assertEquals(1001, expect(main, 0x1003, -1).getInt());
            closed(main);
            Thread.sleep(1500);
            assertEquals(0, status("main_client"));
            web809(web, IP, 4097, "null");
            relogin();
            // stop: both links closed, statuses 0; start sets only the service on; login brings the links back
            web809(web, IP, 3331, "null");
            closed(main);
            closed(sub);
            Thread.sleep(1500);
            assertEquals(0, status("server_status + main_client + main_status + branch_status + branch_server"));
            web809(web, IP, 3075, "null");
            Thread.sleep(300);
            assertEquals(1, status("server_status"));
            web809(web, IP, 4097, "null");
            relogin();
        }
    }

    /** accepts the gateway's new main link, answers its login with verify code 0x1234 and opens the sub link */
    static void relogin() throws Exception {
        sub.close();
        main = link(server.accept());
        expect(main, 0x1001, -1);
        send(main, 0x1002, 0, new byte[] {0, 0, 0, 0x12, 0x34});
        Thread.sleep(500); // the main link's event loop keeps the code first
        sub = link(new Socket(IP, 7809));
        send(sub, 0x9001, 0, new byte[] {0, 0, 0x12, 0x34});
        expect(sub, 0x9002, -1);
    }

    /** T808130 registered and authenticated: the gateway reports it to the platform (0x1201) */
    static T808Terminal terminal() throws Exception {
        T808Terminal t = new T808Terminal(7611, "13900000001");
        byte[] ack = t.call(0x0100, 1, T808Terminal.register("T808130"), 0x8100);
        t.call(0x0102, 2, Arrays.copyOfRange(ack, 3, ack.length), 0x8001);
        assertEquals("T808130", text((ByteBuffer) expect(main, 0x1200, 0x1201).position(42), 7));
        return t;
    }

    /** the terminal's general answer (0x0001 body), result 0 */
    static byte[] ack(int sn, int msgId) {
        return ByteBuffer.allocate(5).putShort((short) sn).putShort((short) msgId).array();
    }

    static void request(int msgId, int dataType, byte[] data) throws Exception {
        request("京A00001", msgId, dataType, data);
    }

    static void request(String plate, int msgId, int dataType, byte[] data) throws Exception {
        send(sub, msgId, 0, ByteBuffer.allocate(28 + data.length).put(Arrays.copyOf(plate.getBytes(GBK), 21)).put((byte) 2)
                .putShort((short) dataType).putInt(data.length).put(data).array());
    }

    static void send(Socket s, int msgId, long key, byte[] body) throws Exception {
        body = body.clone();
        for (int i = 0, k = 0; i < body.length && key != 0; i++) { // the row's M1 1e7, IA1 2e7, IC1 3e7
            k = (int) ((20000000L * ((i == 0 ? key : k & 0xFFFFFFFFL) % 10000000L) + 30000000L) & 0xFFFFFFFFL);
            body[i] ^= (byte) (k >>> 20);
        }
        ByteBuffer raw = ByteBuffer.allocate(24 + body.length).putInt(26 + body.length).putInt(sn++).putShort((short) msgId).putInt(1)
                .put(new byte[] {1, 0, 0, (byte) (key != 0 ? 1 : 0)}).putInt((int) key).put(body);
        raw.putShort((short) CRCUtil.crc16(Arrays.copyOf(raw.array(), 22 + body.length)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x5B);
        for (byte b : raw.array()) {
            boolean esc = b == 0x5A || b == 0x5B || b == 0x5D || b == 0x5E;
            out.write(esc ? (b < 0x5C ? 0x5A : 0x5E) : b);
            if (esc) {
                out.write(b == 0x5B || b == 0x5D ? 1 : 2);
            }
        }
        out.write(0x5D);
        s.getOutputStream().write(out.toByteArray());
    }

    /** the body of the next frame with msgId (and data type, whose data is returned), its length and CRC checked */
    static ByteBuffer expect(Socket s, int msgId, int dataType) throws Exception {
        InputStream in = s.getInputStream();
        while (true) {
            ByteArrayOutputStream f = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != 0x5B) {
                assertTrue("link open", b >= 0);
            }
            while ((b = in.read()) != 0x5D) {
                f.write(b == 0x5A ? (in.read() == 1 ? 0x5B : 0x5A) : b == 0x5E ? (in.read() == 1 ? 0x5D : 0x5E) : b);
            }
            ByteBuffer x = ByteBuffer.wrap(f.toByteArray());
            int n = x.limit() - 2;
            assertEquals(CRCUtil.crc16(Arrays.copyOf(x.array(), n)), x.getShort(n) & 0xFFFF);
            assertEquals(n + 4, x.getInt(0));
            if ((x.getShort(8) & 0xFFFF) == msgId && (dataType < 0 || (x.getShort(44) & 0xFFFF) == dataType)) {
                if (dataType >= 0) {
                    assertEquals("data length", n - 50, x.getInt(46));
                }
                x.limit(n).position(dataType < 0 ? 22 : 50);
                return x.slice();
            }
        }
    }

    /** a JT/T809 message of the web platform on the control link: desc.msgID = msgHead.msgID, the platform's IP */
    static void web809(Socket web, String ip, int msgId, String body) throws Exception {
        Gateway.sendWeb(web, msgId, "{\"msgHead\":{\"serverIp\":\"" + ip + "\",\"msgID\":" + msgId + "},\"msgBody\":" + body + "}");
    }

    /** reads to the end of the stream: the gateway closed the link */
    static void closed(Socket link) throws Exception {
        while (link.getInputStream().read() >= 0) {
            link.setSoTimeout(5000);
        }
    }

    static ServerSocket listen(String ip) throws Exception {
        ServerSocket s = new ServerSocket();
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(ip, 9809));
        s.setSoTimeout(25000); // the gateway retries every 10 s
        return s;
    }

    static Socket link(Socket link) throws Exception {
        link.setSoTimeout(5000);
        return link;
    }

    static Socket web() throws Exception {
        Socket web = new Socket(IP, 7001);
        Gateway.sendWeb(web, 3079, "\"t809-test\"");
        Thread.sleep(200);
        return web;
    }

    static int status(String column) {
        return Gateway.jdbc().queryForObject("SELECT " + column + " FROM zw_m_809_setting WHERE id = 't809-1'", Integer.class);
    }

    static String text(ByteBuffer b, int len) {
        byte[] x = new byte[len];
        b.get(x);
        return new String(x, GBK).replace("\0", "");
    }

    static <T> T bean(Class<T> type) {
        return Gateway.start().getBean(type);
    }
}
