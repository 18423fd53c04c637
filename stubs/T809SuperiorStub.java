// Stand-in for the JT/T809 superior platform (上级平台) that the gateway, as the lower platform, reports to.
// Main link: it listens for the gateway, answers 0x1001 with 0x1002 (result, verify code), 0x1005 with 0x1006 and
// 0x1003 with 0x1004. Sub link: it dials back to the down-link address named in the login and sends 0x9001 with
// the verify code. It prints every frame it receives, and sends the sub-link requests given on its command line
// (once the sub link is up) or typed on stdin, one per argument/line:
//   MSGID[/DATATYPE] [field ...]   field: u8:N u16:N u32:N u64:N, sLEN:text (GBK, 0-padded), hex:..., now (u64 s)
//   e.g. 9005 | 9500/9501 s20:13800000000 | 9500/9502 u8:1 u8:1 | 9600/9601 | main 9003 (on the main link)
//   and "close main" / "close sub". Requests with a data type carry the vehicle -Dplate (京A00001) and
//   -Dcolor (2) in front of the data.
// Options: -Dresult=0 (login result), -Dverify=<code> (default random), -Dkey=K with -Dm -Dia -Dic encrypts the
// bodies it sends (JT/T809 M1/IA1/IC1, the zw_m_809_setting row's m, ia, ic).
// Run: java [options] stubs/T809SuperiorStub.java [port] [request ...]   (default port 9809, the seed's row)
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

public class T809SuperiorStub {

    static final Charset GBK = Charset.forName("GBK");
    static final AtomicInteger SN = new AtomicInteger(1);
    static final long KEY = Long.getLong("key", 0L);
    static volatile Socket main;
    static volatile Socket sub;
    static final List<String> pending = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9809;
        pending.addAll(Arrays.asList(args).subList(Math.min(1, args.length), args.length));
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("127.0.0.1", port));
        log("JT/T809 superior stand-in: main link on 127.0.0.1:" + port);
        Thread console = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    if (!line.trim().isEmpty()) {
                        request(line.trim());
                    }
                }
            } catch (Exception e) {
                log("stdin: " + e);
            }
        });
        console.setDaemon(true);
        console.start();
        while (true) {
            Socket s = server.accept();
            main = s;
            log("main link from " + s.getRemoteSocketAddress());
            new Thread(() -> serveMain(s)).start();
        }
    }

    static void serveMain(Socket s) {
        try {
            InputStream in = s.getInputStream();
            for (byte[][] f = read(in); f != null; f = read(in)) {
                ByteBuffer head = ByteBuffer.wrap(f[0]);
                int id = head.getShort(8) & 0xFFFF;
                print("main", f);
                if (id == 0x1001) {
                    ByteBuffer b = ByteBuffer.wrap(f[1]);
                    b.position(12);
                    String ip = text(b, 32);
                    int downPort = b.getShort() & 0xFFFF;
                    long verify = Long.getLong("verify", ThreadLocalRandom.current().nextInt(11, 1 << 30));
                    // The login result comes only from -Dresult, and the user id and password in
                    // the 0x1001 body are never checked, unlike a real JT/T809 superior platform,
                    // whose 0x1002 result codes can report a wrong user or password.
                    int result = Integer.getInteger("result", 0);
                    send(s, 0x1002, ByteBuffer.allocate(5).put((byte) result).putInt((int) verify).array());
                    if (result == 0) {
                        new Thread(() -> dialBack(ip, downPort, verify)).start();
                    }
                } else if (id == 0x1005) {
                    send(s, 0x1006, new byte[0]);
                } else if (id == 0x1003) {
                    send(s, 0x1004, new byte[0]);
                }
            }
        } catch (Exception e) {
            log("main link: " + e);
        }
        log("main link closed");
    }

    static void dialBack(String ip, int port, long verify) {
        try {
            if (sub != null) {
                sub.close();
            }
            Thread.sleep(1000);
            Socket s = new Socket(ip, port);
            sub = s;
            log("sub link to " + ip + ":" + port);
            send(s, 0x9001, ByteBuffer.allocate(4).putInt((int) verify).array());
            InputStream in = s.getInputStream();
            for (byte[][] f = read(in); f != null; f = read(in)) {
                print("sub", f);
                if ((ByteBuffer.wrap(f[0]).getShort(8) & 0xFFFF) == 0x9002) {
                    synchronized (pending) {
                        for (String r : pending) {
                            request(r);
                        }
                        pending.clear();
                    }
                }
            }
        } catch (Exception e) {
            log("sub link: " + e);
        }
        log("sub link closed");
    }

    /** sends one request: [main] MSGID[/DATATYPE] [field ...] */
    static void request(String line) {
        try {
            List<String> parts = new ArrayList<>(Arrays.asList(line.split("\\s+")));
            Socket to = sub;
            if (parts.get(0).equals("close")) {
                (parts.get(1).equals("main") ? main : sub).close();
                return;
            }
            if (parts.get(0).equals("main")) {
                to = main;
                parts.remove(0);
            }
            String[] ids = parts.remove(0).split("/");
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            for (String field : parts) {
                data.write(field(field));
            }
            byte[] body = data.toByteArray();
            if (ids.length > 1) {
                byte[] d = body;
                body = ByteBuffer.allocate(28 + d.length).put(fixed(System.getProperty("plate", "京A00001"), 21))
                        .put((byte) Integer.getInteger("color", 2).intValue()).putShort((short) Integer.parseInt(ids[1], 16))
                        .putInt(d.length).put(d).array();
            }
            if (to == null) {
                log("no link for: " + line);
            } else {
                send(to, Integer.parseInt(ids[0], 16), body);
            }
        } catch (Exception e) {
            log("request '" + line + "': " + e);
        }
    }

    static byte[] field(String f) {
        String v = f.substring(f.indexOf(':') + 1);
        if (f.equals("now")) {
            return ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 1000).array();
        } else if (f.startsWith("hex:")) {
            byte[] b = new byte[v.length() / 2];
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) Integer.parseInt(v.substring(2 * i, 2 * i + 2), 16);
            }
            return b;
        } else if (f.startsWith("s")) {
            return fixed(v, Integer.parseInt(f.substring(1, f.indexOf(':'))));
        }
        int size = Integer.parseInt(f.substring(1, f.indexOf(':'))) / 8;
        byte[] b = ByteBuffer.allocate(8).putLong(Long.parseLong(v)).array();
        return Arrays.copyOfRange(b, 8 - size, 8);
    }

    static byte[] fixed(String s, int len) {
        return Arrays.copyOf(s.getBytes(GBK), len);
    }

    static synchronized void send(Socket s, int msgId, byte[] body) throws Exception {
        body = body.clone();
        int flag = KEY != 0 ? 1 : 0;
        if (flag == 1) {
            crypt(KEY, body);
        }
        ByteBuffer raw = ByteBuffer.allocate(24 + body.length);
        raw.putInt(26 + body.length).putInt(SN.getAndIncrement()).putShort((short) msgId).putInt(1)
                .put(new byte[] {1, 0, 0}).put((byte) flag).putInt((int) KEY).put(body);
        raw.putShort((short) crc(raw.array(), 22 + body.length));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x5B);
        for (byte b : raw.array()) {
            if (b == 0x5B || b == 0x5A) {
                out.write(0x5A);
                out.write(b == 0x5B ? 1 : 2);
            } else if (b == 0x5D || b == 0x5E) {
                out.write(0x5E);
                out.write(b == 0x5D ? 1 : 2);
            } else {
                out.write(b);
            }
        }
        out.write(0x5D);
        OutputStream os = s.getOutputStream();
        os.write(out.toByteArray());
        os.flush();
        log((s == sub ? "sub " : "main") + " -> 0x" + Integer.toHexString(msgId) + " body " + hex(body));
    }

    /** the next frame as {head(22), plain body}, or null at the end of the stream; bad CRCs are reported and skipped */
    static byte[][] read(InputStream in) throws Exception {
        while (true) {
            int b = in.read();
            while (b != 0x5B && b != -1) {
                b = in.read();
            }
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            while ((b = in.read()) != 0x5D && b != -1) {
                raw.write(b == 0x5A ? (in.read() == 1 ? 0x5B : 0x5A) : b == 0x5E ? (in.read() == 1 ? 0x5D : 0x5E) : b);
            }
            if (b == -1) {
                return null;
            }
            byte[] f = raw.toByteArray();
            int n = f.length - 2;
            if (n < 22 || crc(f, n) != (((f[n] & 0xFF) << 8) | (f[n + 1] & 0xFF))) {
                log("bad frame " + hex(f));
                continue;
            }
            byte[] body = Arrays.copyOfRange(f, 22, n);
            if (f[17] == 1) {
                crypt(ByteBuffer.wrap(f).getInt(18) & 0xFFFFFFFFL, body);
            }
            return new byte[][] {Arrays.copyOf(f, 22), body};
        }
    }

    static void print(String link, byte[][] f) {
        ByteBuffer h = ByteBuffer.wrap(f[0]);
        int id = h.getShort(8) & 0xFFFF;
        StringBuilder s = new StringBuilder(link + " <- 0x" + Integer.toHexString(id) + " sn " + h.getInt(4)
                + " length " + h.getInt(0) + " center " + h.getInt(10));
        ByteBuffer b = ByteBuffer.wrap(f[1]);
        if (id == 0x1001) {
            s.append(" user ").append(b.getInt()).append(" password ").append(text(b, 8))
                    .append(" down link ").append(text(b, 32)).append(':').append(b.getShort() & 0xFFFF);
        } else if ("1200 1400 1500 1600 1800 1900 1a00 1b00".contains(Integer.toHexString(id)) && f[1].length >= 28) {
            s.append(" vehicle ").append(text(b, 21)).append(" colour ").append(b.get())
                    .append(" data type 0x").append(Integer.toHexString(b.getShort() & 0xFFFF)).append(" length ").append(b.getInt());
        }
        log(s.append(" body ").append(hex(f[1])).toString());
    }

    static String text(ByteBuffer b, int len) {
        byte[] x = new byte[len];
        b.get(x);
        return new String(x, GBK).replace("\0", "").trim();
    }

    /** JT/T809 body encryption: key = IA1 * (key % M1) + IC1, each byte XOR (key >> 20) */
    static void crypt(long key, byte[] data) {
        key = key == 0 ? 1 : key;
        for (int i = 0; i < data.length; i++) {
            key = (Long.getLong("ia", 0) * (key % Long.getLong("m", 1)) + Long.getLong("ic", 0)) & 0xFFFFFFFFL;
            data[i] ^= (byte) (key >> 20);
        }
    }

    /** CRC-16/CCITT-FALSE */
    static int crc(byte[] data, int len) {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    static synchronized void log(String s) {
        System.out.println(s);
        System.out.flush();
    }
}
