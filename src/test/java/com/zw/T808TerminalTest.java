package com.zw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.zw.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.zeromq.ZMQ;

import redis.clients.jedis.Jedis;

/**
 * A JT/T808-2013 terminal of the seed (T808130, SIM 13900000001, dev-1, veh-1) against the started program:
 * the Spring context of AppConfig with its real servers, MariaDB and Redis from scripts/services.sh.
 */
public class T808TerminalTest {

    private static final Charset GBK = Charset.forName("GBK");
    private static AnnotationConfigWebApplicationContext context;
    private static ZMQ.Context zmq;
    private static ZMQ.Socket storage;

    @BeforeClass
    public static void start() {
        zmq = ZMQ.context(1);
        storage = zmq.socket(ZMQ.ROUTER); // stands in for the storage feed's consumer (zmq.host:zmq.port)
        storage.setReceiveTimeOut(5000);
        storage.bind("tcp://127.0.0.1:5555");
        context = new AnnotationConfigWebApplicationContext();
        context.setServletContext(new MockServletContext());
        context.register(AppConfig.class);
        context.refresh();
    }

    @AfterClass
    public static void stop() {
        context.close();
        storage.close();
        zmq.term();
    }

    @Test
    public void registerAuthHeartbeatLocationLogout() throws Exception {
        Socket web = new Socket("127.0.0.1", 7001);
        sendWeb(web, 3079, "\"test-client\"");
        sendWeb(web, 3080, "[\"1_dev-1\"]");
        Thread.sleep(300);
        try (Terminal t = new Terminal("13900000001")) {
            // the SN 0x7E7D comes back escaped inside the ack body
            byte[] ack = t.call(0x0100, 0x7E7D, register("T808130"), 0x8100);
            assertEquals(0x7E7D, ByteBuffer.wrap(ack).getShort() & 0xFFFF);
            assertEquals(0, ack[2]);
            String authCode = new String(ack, 3, ack.length - 3, GBK);
            assertEquals(authCode, context.getBean("mysqlJdbcTemplate", JdbcTemplate.class)
                    .queryForObject("SELECT auth_code FROM zw_m_device_info WHERE id = 'dev-1'", String.class));
            assertGeneralAck(t.call(0x0102, 2, authCode.getBytes(GBK), 0x8001), 2, 0x0102, 0);
            assertGeneralAck(t.call(0x0002, 3, new byte[0], 0x8001), 3, 0x0002, 0);
            assertGeneralAck(t.call(0x0200, 4, location(0, new Date()), 0x8001), 4, 0x0200, 0);

            assertEquals("f3-gateway", storage.recvStr());
            JSONObject stored = JSONObject.parseObject(storage.recvStr());
            assertEquals(512, (int) stored.getInteger("msgId"));
            assertEquals("dev-1", JSONObject.parseObject(stored.getString("deviceStr")).getString("deviceId"));
            assertEquals(116.4, stored.getJSONObject("msgIfo").getDoubleValue("originalLongitude"), 1e-9);
            assertTrue(readWeb(web, 512).contains("\"vId\":\"veh-1\""));
            try (Jedis jedis = jedis()) {
                jedis.select(7);
                assertNotNull(jedis.get("veh-1-location"));
                jedis.select(0);
                assertEquals(10, (int) JSONObject.parseObject(jedis.get("veh-1-vehiclestatus")).getInteger("vehicleStatus"));
            }
            assertGeneralAck(t.call(0x0003, 5, new byte[0], 0x8001), 5, 0x0003, 0);
            assertTrue(readWeb(web, 3337).contains("dev-1"));
            try (Jedis jedis = jedis()) {
                assertNull(jedis.get("veh-1-vehiclestatus"));
            }
        } finally {
            web.close();
        }
    }

    @Test
    public void registerResults() throws Exception {
        try (Terminal unknown = new Terminal("13911112222")) {
            assertEquals(4, unknown.call(0x0100, 1, register("NOSUCH1"), 0x8100)[2]);
        }
        Thread.sleep(500);
        assertEquals(1, (int) context.getBean("mysqlJdbcTemplate", JdbcTemplate.class)
                .queryForObject("SELECT COUNT(*) FROM zw_m_unknow_device WHERE unique_number = 'NOSUCH1'", Integer.class));
        // the seed's 2011 terminal (device type 0) is not one of the 2013 port's
        try (Terminal wrongType = new Terminal("13900000000")) {
            assertEquals(4, wrongType.call(0x0100, 1, register("T808110"), 0x8100)[2]);
        }
        try (Terminal first = new Terminal("13900000001"); Terminal second = new Terminal("13900000001")) {
            assertEquals(0, first.call(0x0100, 1, register("T808130"), 0x8100)[2]);
            byte[] again = second.call(0x0100, 1, register("T808130"), 0x8100);
            assertEquals(3, again[2]);
            assertEquals(3, again.length); // no auth code
        }
    }

    @Test
    public void authMismatchAlarmAndLocationTime() throws Exception {
        try (Terminal t = new Terminal("13900000001")) {
            byte[] ack = t.call(0x0100, 1, register("T808130"), 0x8100);
            assertGeneralAck(t.call(0x0102, 2, "wrong".getBytes(GBK), 0x8001), 2, 0x0102, 1);
            assertGeneralAck(t.call(0x0102, 3, new String(ack, 3, ack.length - 3, GBK).getBytes(GBK), 0x8001), 3, 0x0102, 0);
            // emergency alarm bit 0: the ack confirms the alarm
            assertGeneralAck(t.call(0x0200, 4, location(1, new Date()), 0x8001), 4, 0x0200, 4);
            // more than 600 s ahead: one ack with result 1, nothing else for that message
            assertGeneralAck(t.call(0x0200, 5, location(0, new Date(System.currentTimeMillis() + 3600000)), 0x8001), 5, 0x0200, 1);
            assertGeneralAck(t.call(0x0002, 6, new byte[0], 0x8001), 6, 0x0002, 0);
        }
    }

    private static void assertGeneralAck(byte[] body, int sn, int msgId, int result) {
        ByteBuffer b = ByteBuffer.wrap(body);
        assertEquals(sn, b.getShort() & 0xFFFF);
        assertEquals(msgId, b.getShort() & 0xFFFF);
        assertEquals(result, b.get());
    }

    private static Jedis jedis() {
        Jedis jedis = new Jedis("127.0.0.1", 6379);
        jedis.auth("f3redis");
        return jedis;
    }

    /** 0x0100 body: province, city, maker, model, terminal ID, plate colour 2, plate 京A00001 */
    private static byte[] register(String terminalId) {
        ByteBuffer b = ByteBuffer.allocate(37 + 8);
        b.putShort((short) 11).putShort((short) 100).put("F3ZW1".getBytes()).put(new byte[20]);
        b.put(terminalId.getBytes()).put((byte) 2).put("京A00001".getBytes(GBK));
        return b.array();
    }

    /** 0x0200 body: alarm, status (ACC on, fixed), 39.9N 116.4E, altitude 50, 60 km/h, heading 90, BCD time */
    private static byte[] location(int alarm, Date time) {
        ByteBuffer b = ByteBuffer.allocate(28);
        b.putInt(alarm).putInt(3).putInt(39900000).putInt(116400000).putShort((short) 50).putShort((short) 600).putShort((short) 90);
        String t = new SimpleDateFormat("yyMMddHHmmss").format(time);
        for (int i = 0; i < 12; i += 2) {
            b.put((byte) Integer.parseInt(t.substring(i, i + 2), 16));
        }
        return b.array();
    }

    private static void sendWeb(Socket web, int msgId, String data) throws Exception {
        byte[] json = ("{\"desc\":{\"msgID\":" + msgId + "},\"data\":" + data + "}").getBytes(GBK);
        DataOutputStream out = new DataOutputStream(web.getOutputStream());
        out.writeInt(json.length);
        out.write(json);
        out.flush();
    }

    /** the first message from the web link with this msgID */
    private static String readWeb(Socket web, int msgId) throws Exception {
        web.setSoTimeout(5000);
        DataInputStream in = new DataInputStream(web.getInputStream());
        while (true) {
            byte[] json = new byte[in.readInt()];
            in.readFully(json);
            String text = new String(json, GBK);
            if (JSONObject.parseObject(text).getJSONObject("desc").getIntValue("msgID") == msgId) {
                return text;
            }
        }
    }

    /** A terminal on t808.2013.port that writes whole frames (checksum, escapes, 0x7E) and reads the replies. */
    private static class Terminal implements AutoCloseable {
        private final Socket socket;
        private final String phone;

        Terminal(String phone) throws Exception {
            this.phone = phone;
            socket = new Socket("127.0.0.1", 7611);
            socket.setSoTimeout(5000);
        }

        /** sends a message and answers the body of the first reply with msgId */
        byte[] call(int msgId, int sn, byte[] body, int replyId) throws Exception {
            ByteBuffer head = ByteBuffer.allocate(12 + body.length);
            head.putShort((short) msgId).putShort((short) body.length);
            String bcd = "0" + phone;
            for (int i = 0; i < 12; i += 2) {
                head.put((byte) Integer.parseInt(bcd.substring(i, i + 2), 16));
            }
            head.putShort((short) sn).put(body);
            byte check = 0;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(0x7E);
            for (byte x : head.array()) {
                check ^= x;
                escape(out, x);
            }
            escape(out, check);
            out.write(0x7E);
            socket.getOutputStream().write(out.toByteArray());
            while (true) {
                byte[] frame = next();
                if ((((frame[0] & 0xFF) << 8) | (frame[1] & 0xFF)) == replyId) {
                    byte x = 0;
                    for (int i = 0; i < frame.length - 1; i++) {
                        x ^= frame[i];
                    }
                    assertEquals("checksum", frame[frame.length - 1], x);
                    return java.util.Arrays.copyOfRange(frame, 12, frame.length - 1);
                }
            }
        }

        private static void escape(ByteArrayOutputStream out, byte x) {
            if (x == 0x7E || x == 0x7D) {
                out.write(0x7D);
                out.write(x == 0x7E ? 0x02 : 0x01);
            } else {
                out.write(x);
            }
        }

        /** the next reply frame, unescaped, without its 0x7E flags */
        private byte[] next() throws Exception {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            int in = socket.getInputStream().read();
            while (in != 0x7E) {
                in = socket.getInputStream().read();
            }
            while ((in = socket.getInputStream().read()) != 0x7E || frame.size() == 0) {
                if (in == 0x7E) {
                    continue;
                }
                frame.write(in == 0x7D ? (socket.getInputStream().read() == 0x02 ? 0x7E : 0x7D) : in);
            }
            return frame.toByteArray();
        }

        @Override
        public void close() throws Exception {
            socket.close();
            Thread.sleep(300);
        }
    }
}
