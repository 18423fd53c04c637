package com.zw;

import com.alibaba.fastjson.JSONObject;
import com.zw.config.AppConfig;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.charset.Charset;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.zeromq.ZMQ;

import redis.clients.jedis.Jedis;

/**
 * The program as it starts (the Spring context of AppConfig with its real servers), started once for all the
 * tests of a run, against MariaDB and Redis from scripts/services.sh; and the peers the tests play.
 */
public final class Gateway {

    public static final Charset GBK = Charset.forName("GBK");
    private static AnnotationConfigWebApplicationContext context;
    private static ZMQ.Socket storage;

    private Gateway() {
    }

    /**
     * starts the program once; first the Amap stand-in (stubs/AmapStub.java, gould.map.url) unless one runs,
     * and the ZeroMQ storage feed's consumer (zmq.host:zmq.port)
     */
    public static synchronized AnnotationConfigWebApplicationContext start() {
        // Checked under the class lock so all test classes of a run share one program.
        if (context == null) {
            if (!listening(7900)) {
                try {
                    // Runs the stub as a single-file source program with this JVM's java.
                    Process amap = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/AmapStub.java").inheritIO().start();
                    // The stub process ends with the test JVM.
                    Runtime.getRuntime().addShutdownHook(new Thread(amap::destroy));
                    // Waits up to 100 × 200 ms = 20 s; start goes on even if the stub never
                    // listens.
                    for (int i = 0; i < 100 && !listening(7900); i++) {
                        Thread.sleep(200);
                    }
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            // A ROUTER socket puts the sender's identity frame before each message, hence the
            // [identity, JSON] pairs read below.
            storage = ZMQ.context(1).socket(ZMQ.ROUTER);
            // After 5 s without a message, recvStr returns null, which ends storage's search.
            storage.setReceiveTimeOut(5000);
            storage.bind("tcp://127.0.0.1:5555");
            context = new AnnotationConfigWebApplicationContext();
            context.setServletContext(new MockServletContext() {
                @Override
                public String getMimeType(String filePath) {
                    return null; // as a container without a mapping for it (the mock's own lookup needs javax.activation)
                }
            });
            context.register(AppConfig.class);
            context.refresh();
        }
        return context;
    }

    private static boolean listening(int port) {
        try (Socket s = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** the next message on the storage feed: [identity, JSON] */
    public static String[] storageMessage() {
        return new String[] {storage.recvStr(), storage.recvStr()};
    }

    /** the next storage-feed message {deviceStr, msgId, msgIfo} of deviceId with msgId (other tests' are skipped) */
    public static JSONObject storage(String deviceId, int msgId) {
        // Messages of other devices or IDs are consumed here and lost to later calls.
        for (String[] m = storageMessage(); m[1] != null; m = storageMessage()) {
            JSONObject json = JSONObject.parseObject(m[1]);
            // deviceStr is itself JSON text, so the device is matched as a substring.
            if (json.getIntValue("msgId") == msgId && json.getString("deviceStr").contains("\"deviceId\":\"" + deviceId + "\"")) {
                return json;
            }
        }
        throw new AssertionError("no storage message " + msgId + " of " + deviceId);
    }

    /** whether the value of key in Redis db comes to contain part within 3 s (the writes are queued) */
    public static boolean redisHas(int db, String key, String part) throws Exception {
        try (Jedis jedis = jedis(db)) {
            // 30 tries 100 ms apart, about 3 s.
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

    /** whether key in Redis db comes to be gone within 3 s (the deletes are queued) */
    public static boolean redisGone(int db, String key) throws Exception {
        try (Jedis jedis = jedis(db)) {
            for (int i = 0; i < 30 && jedis.exists(key); i++) {
                Thread.sleep(100);
            }
            return !jedis.exists(key);
        }
    }

    public static JdbcTemplate jdbc() {
        // Goes through start, so it works even before any @BeforeClass has run.
        return start().getBean("mysqlJdbcTemplate", JdbcTemplate.class);
    }

    public static Jedis jedis(int db) {
        Jedis jedis = new Jedis("127.0.0.1", 6379);
        jedis.auth("f3redis");
        jedis.select(db);
        return jedis;
    }

    /** sends a control-link message {desc:{msgID}, data} to web.port */
    public static void sendWeb(Socket web, int msgId, String data) throws Exception {
        // data is spliced in raw, so callers pass JSON text, quoted strings included.
        byte[] json = ("{\"desc\":{\"msgID\":" + msgId + "},\"data\":" + data + "}").getBytes(GBK);
        DataOutputStream out = new DataOutputStream(web.getOutputStream());
        // Each message is a 4-byte big-endian length followed by that many GBK bytes.
        out.writeInt(json.length);
        out.write(json);
        out.flush();
    }

    /** the first message from the control link with this msgID */
    public static String readWeb(Socket web, int msgId) throws Exception {
        // readInt throws after 5 s of silence; messages with another msgID are skipped.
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
}
