// Stand-in for a third-party JT/T808 platform that the gateway forwards terminals to (zw_m_third_platform, the
// T808ForwardedClientManager clients). It is not that platform: it accepts the gateway's connection, prints every frame
// it receives (checksum checked), and answers as a JT/T808 platform does: 0x0100 -> 0x8100 with an auth code of its own
// ("FP" + the terminal ID), 0x0102 -> 0x8001 (0 if the code is its own, else 1), any other terminal message -> 0x8001
// (0 once that phone has authenticated with it, else 1, which makes the gateway register the terminal again).
// Run: java stubs/ForwardPlatformStub.java [port] [address]   (default 7710 on 127.0.0.4, the seed's zw_m_third_platform row)
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ForwardPlatformStub {

    private static final Charset GBK = Charset.forName("GBK");
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> authenticated = new ConcurrentHashMap<>();
    private int sn;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7710;
        String address = args.length > 1 ? args[1] : "127.0.0.4";
        ForwardPlatformStub platform = new ForwardPlatformStub();
        try (ServerSocket server = new ServerSocket(port, 10, InetAddress.getByName(address))) {
            System.out.println("forwarding platform stand-in listening on " + address + ":" + port);
            while (true) {
                Socket gateway = server.accept();
                System.out.println("gateway connected from " + gateway.getRemoteSocketAddress());
                new Thread(() -> platform.serve(gateway)).start();
            }
        }
    }

    private void serve(Socket gateway) {
        try (Socket s = gateway) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0) {
                if (b != 0x7E) {
                    frame.write(b == 0x7D ? (in.read() == 0x02 ? 0x7E : 0x7D) : b);
                } else if (frame.size() > 0) {
                    byte[] answer = handle(frame.toByteArray());
                    if (answer != null) {
                        out.write(answer);
                        out.flush();
                    }
                    frame.reset();
                }
            }
            System.out.println("gateway closed the connection");
        } catch (Exception e) {
            System.out.println("connection ends: " + e);
        }
    }

    /** one unescaped frame (head, body, check byte): prints it and builds the answer */
    private byte[] handle(byte[] f) {
        if (f.length < 13) {
            return null;
        }
        ByteBuffer b = ByteBuffer.wrap(f);
        int msgId = b.getShort() & 0xFFFF;
        int prop = b.getShort() & 0xFFFF;
        StringBuilder phone = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            phone.append(String.format("%02x", b.get()));
        }
        String mobile = phone.substring(1);
        int msgSn = b.getShort() & 0xFFFF;
        if ((prop & 0x2000) != 0) {
            b.getInt();
        }
        byte[] body = new byte[f.length - 1 - b.position()];
        b.get(body);
        byte check = 0;
        for (int i = 0; i < f.length - 1; i++) {
            check ^= f[i];
        }
        System.out.printf("received 0x%04X phone %s SN %d body %s%s%n", msgId, mobile, msgSn, hex(body),
                check == f[f.length - 1] ? "" : " (bad checksum)");
        if (msgId == 0x0100 && body.length >= 37) {
            String code = "FP" + new String(body, 29, 7, GBK).trim();
            codes.put(mobile, code);
            authenticated.remove(mobile);
            byte[] c = code.getBytes(GBK);
            return reply(0x8100, mobile, ByteBuffer.allocate(3 + c.length).putShort((short) msgSn).put((byte) 0).put(c).array());
        }
        if ((msgId & 0x8000) != 0) {
            return null; // answers are not answered
        }
        boolean ok;
        if (msgId == 0x0102) {
            ok = new String(body, GBK).equals(codes.get(mobile));
            authenticated.put(mobile, ok);
        } else {
            ok = authenticated.getOrDefault(mobile, false);
        }
        return reply(0x8001, mobile, ByteBuffer.allocate(5).putShort((short) msgSn).putShort((short) msgId).put((byte) (ok ? 0 : 1)).array());
    }

    private synchronized byte[] reply(int msgId, String mobile, byte[] body) {
        ByteBuffer head = ByteBuffer.allocate(13 + body.length);
        head.putShort((short) msgId).putShort((short) body.length);
        String bcd = "0" + mobile;
        for (int i = 0; i < 12; i += 2) {
            head.put((byte) Integer.parseInt(bcd.substring(i, i + 2), 16));
        }
        head.putShort((short) ++sn).put(body);
        byte check = 0;
        for (int i = 0; i < head.capacity() - 1; i++) {
            check ^= head.get(i);
        }
        head.put(check);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x7E);
        for (byte x : head.array()) {
            if (x == 0x7E || x == 0x7D) {
                out.write(0x7D);
                out.write(x == 0x7E ? 0x02 : 0x01);
            } else {
                out.write(x);
            }
        }
        out.write(0x7E);
        System.out.printf("answered 0x%04X %s%n", msgId, hex(body));
        return out.toByteArray();
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte x : bytes) {
            s.append(String.format("%02X", x));
        }
        return s.toString();
    }
}
