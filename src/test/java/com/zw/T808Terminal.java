package com.zw;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** A JT/T808 terminal (or platform) on a port: writes whole frames (checksum, escapes, 0x7E) and reads the replies. */
public class T808Terminal implements AutoCloseable {

    private final Socket socket;
    private final String phone;

    public T808Terminal(int port, String phone) throws Exception {
        this(port, phone, "127.0.0.1");
    }

    /** connecting from another local address (Linux answers all of 127/8), as the platforms of zw_m_access_platform do */
    public T808Terminal(int port, String phone, String localAddress) throws Exception {
        this(new Socket(InetAddress.getLoopbackAddress(), port, InetAddress.getByName(localAddress), 0), phone);
    }

    /** a connection that the program opened to us (a forwarding platform) */
    public T808Terminal(Socket socket, String phone) throws Exception {
        this.phone = phone;
        this.socket = socket;
        // Sets a 5 s read timeout so a missing reply fails instead of hanging.
        socket.setSoTimeout(5000);
    }

    /** sends a message and answers the body of the first reply with replyId */
    public byte[] call(int msgId, int sn, byte[] body, int replyId) throws Exception {
        send(msgId, sn, body);
        return reply(replyId);
    }

    public void send(int msgId, int sn, byte[] body) throws Exception {
        send(msgId, sn, 0, 0, body);
    }

    /** packet no of a message split into sum packets (sum 0: not split) */
    public void send(int msgId, int sn, int sum, int no, byte[] body) throws Exception {
        socket.getOutputStream().write(frame(phone, msgId, sn, sum, no, body));
    }

    /** the whole frame as a terminal writes it */
    public static byte[] frame(String phone, int msgId, int sn, int sum, int no, byte[] body) {
        // Header 12 bytes = id 2 + properties 2 + BCD phone 6 + SN 2, plus 4 for packet sum and
        // number.
        ByteBuffer head = ByteBuffer.allocate((sum > 0 ? 16 : 12) + body.length);
        // Bit 13 (0x2000) marks a split message; the length must stay below 1024 to keep out of
        // the flag bits.
        head.putShort((short) msgId).putShort((short) (body.length | (sum > 0 ? 0x2000 : 0)));
        // "0" + 11-digit phone = 12 digits = 6 BCD bytes; 13900000001 becomes 01 39 00 00 00 01
        // via radix 16.
        String bcd = "0" + phone;
        for (int i = 0; i < 12; i += 2) {
            head.put((byte) Integer.parseInt(bcd.substring(i, i + 2), 16));
        }
        head.putShort((short) sn);
        if (sum > 0) {
            head.putShort((short) sum).putShort((short) no);
        }
        head.put(body);
        // XOR over header and body before escaping; the checksum is escaped too.
        byte check = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x7E);
        for (byte x : head.array()) {
            check ^= x;
            escape(out, x);
        }
        escape(out, check);
        out.write(0x7E);
        return out.toByteArray();
    }

    /** the body of the next frame with replyId, its checksum checked */
    public byte[] reply(int replyId) throws Exception {
        while (true) {
            byte[] frame = next();
            if ((((frame[0] & 0xFF) << 8) | (frame[1] & 0xFF)) == replyId) {
                byte x = 0;
                for (int i = 0; i < frame.length - 1; i++) {
                    x ^= frame[i];
                }
                assertEquals("checksum", frame[frame.length - 1], x);
                // The body starts at 12, which holds only for replies that are not split.
                return Arrays.copyOfRange(frame, 12, frame.length - 1);
            }
        }
    }

    private static void escape(ByteArrayOutputStream out, byte x) {
        // 0x7E becomes 7D 02 and 0x7D becomes 7D 01.
        if (x == 0x7E || x == 0x7D) {
            out.write(0x7D);
            out.write(x == 0x7E ? 0x02 : 0x01);
        } else {
            out.write(x);
        }
    }

    /** the next frame, unescaped, without its 0x7E flags */
    private byte[] next() throws Exception {
        InputStream in = socket.getInputStream();
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        int b = in.read();
        while (b != 0x7E) {
            if (b < 0) {
                throw new EOFException("closed by the program");
            }
            b = in.read();
        }
        // An 0x7E right after the opening flag is skipped, so adjacent frames sharing flags never
        // yield an empty frame.
        while ((b = in.read()) != 0x7E || frame.size() == 0) {
            if (b < 0) {
                throw new EOFException("closed by the program");
            }
            if (b == 0x7E) {
                continue;
            }
            frame.write(b == 0x7D ? (in.read() == 0x02 ? 0x7E : 0x7D) : b);
        }
        return frame.toByteArray();
    }

    @Override
    public void close() throws Exception {
        socket.close();
        // The pause lets the program see the close before the next connection reuses the SIM.
        Thread.sleep(300);
    }

    /** 0x0100 body: province, city, maker, model, terminal ID, plate colour 2, plate 京A00001 */
    public static byte[] register(String terminalId) {
        return register(terminalId, 20);
    }

    /** the same with a model of this many bytes: 20 in JT/T808-2013, 8 in 2011 */
    public static byte[] register(String terminalId, int modelLength) {
        // 17 + model + 8 = province 2 + city 2 + maker 5 + ID 7 + colour 1, then the 8-byte plate;
        // 45 bytes for 2013, 33 for 2011.
        ByteBuffer b = ByteBuffer.allocate(17 + modelLength + 8);
        b.putShort((short) 11).putShort((short) 100).put("F3ZW1".getBytes()).put(new byte[modelLength]);
        // The ID must be 7 bytes to fill its field. "京" is 2 GBK bytes, so the plate is 8.
        b.put(terminalId.getBytes()).put((byte) 2).put("京A00001".getBytes(Gateway.GBK));
        return b.array();
    }

    /** 0x0200 body: alarm, status (ACC on, fixed), 39.9N 116.4E, altitude 50, 60 km/h, heading 90, BCD time */
    public static byte[] location(int alarm, Date time) {
        ByteBuffer b = ByteBuffer.allocate(28);
        // Status 3 sets bits 0 and 1; 39900000 is 39.9 × 10^6; speed 600 is tenths of a km/h, 60
        // km/h.
        b.putInt(alarm).putInt(3).putInt(39900000).putInt(116400000).putShort((short) 50).putShort((short) 600).putShort((short) 90);
        String t = new SimpleDateFormat("yyMMddHHmmss").format(time);
        for (int i = 0; i < 12; i += 2) {
            b.put((byte) Integer.parseInt(t.substring(i, i + 2), 16));
        }
        return b.array();
    }
}
