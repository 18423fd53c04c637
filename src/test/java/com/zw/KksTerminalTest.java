/*
 * Plays a GT06-style binary terminal on port 7624: frame builds each packet, and call sends it and
 * reads a fixed 10-byte reply, which is the size of an ack with empty info. The tests cover the
 * login and heartbeat acks, and a GPS report reaching the storage feed, the web push and Redis.
 * They also cover an LBS-only report placed from its cells, refusal of frames sent before login or
 * with a bad CRC, resync after a stray byte, and a second login for the same IMEI closing the
 * first connection.
 */
package com.zw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.zw.TerminalSupport.bcd;
import static com.zw.Gateway.storage;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.util.CRCUtil;

import java.io.DataInputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** The seed's KKS (GT06) terminal (type 6, IMEI 868120000000006, dev-6, veh-6) over TCP against the started program. */
public class KksTerminalTest {

    /**
     * The IMEI with a leading 0 as 16 BCD digits, which gives 8 bytes of login info.
     */
    private static final byte[] LOGIN = bcd("0868120000000006");
    private static final byte[] HEART = {0x44, 4, 3, 1};

    @BeforeClass
    public static void start() {
        Gateway.start();
    }

    @Test
    public void loginHeartbeatGpsAndLbs() throws Exception {
        try (Socket web = TerminalSupport.web("dev-6"); Socket t = terminal()) {
            // The ack is written out in full: start bytes, length 5, proto 01, serial 0001, CRC
            // and stop bytes, which is what frame(0x01, empty, 1) produces.
            assertArrayEquals(bcd("78780501" + "0001" + "D9DC0D0A"), call(t, frame(0x01, LOGIN, 1)));
            // the ack echoes the terminal's serial
            assertArrayEquals(frame(0x13, new byte[0], 0x1234), call(t, frame(0x13, HEART, 0x1234)));

            // The GPS report gets no ack, so it is written directly rather than through call.
            t.getOutputStream().write(frame(0x22, gps(), 3));
            // 71829540 / 1800000 = 39.9053 degrees.
            assertEquals(39.9053, storage("dev-6", 0x22).getJSONObject("msgIfo").getDoubleValue("originalLatitude"), 1e-6);
            JSONObject pushed = TerminalSupport.webBody(web, 512);
            assertEquals((1 << 18) | 3, pushed.getIntValue("status")); // course word bit 12 fixed, ACC on
            // The direction 90 comes from the low bits of the course word 0x1400 | 90.
            assertEquals(90, pushed.getIntValue("direction"));
            assertTrue(Gateway.redisHas(0, "veh-6-vehiclestatus", "\"vehicleStatus\":10"));

            // The LBS report has no fix; it reaches the storage feed as 512 with locationType 2,
            // placed from its cells.
            t.getOutputStream().write(frame(0x28, lbs(), 4));
            JSONObject placed = storage("dev-6", 512).getJSONObject("msgIfo");
            assertEquals(2, placed.getIntValue("locationType"));
            // The latitude comes from the cell lookup, so only a broad range is checked.
            assertTrue(placed.getDoubleValue("latitude") > 18 && placed.getDoubleValue("latitude") < 53); // degrees
        }
    }

    @Test
    public void notLoggedInAndBadCrc() throws Exception {
        try (Socket t = terminal()) {
            t.getOutputStream().write(frame(0x13, HEART, 1));
            // A heartbeat before login gets no reply, and the program closes the connection.
            assertEquals(-1, t.getInputStream().read());
        }
        try (Socket t = terminal()) {
            byte[] login = frame(0x01, LOGIN, 1);
            // The CRC takes the two bytes before 0D 0A, so this index is its low byte; flipping
            // one bit there breaks the check.
            login[login.length - 3] ^= 1;
            t.getOutputStream().write(login);
            Thread.sleep(500);
            // The bad frame is dropped silently while the connection stays open, as the next login
            // on the same socket shows.
            assertEquals(0, t.getInputStream().available()); // dropped
            // Byte 3 of a reply is its protocol number (78 78, LEN, PROTO).
            assertEquals(1, call(t, frame(0x01, LOGIN, 2))[3]);
            // a stray byte before a frame does not hide the frame
            byte[] heartbeat = frame(0x13, HEART, 3);
            // A 0 byte in front of the frame; the program must scan for the 78 78 start bytes to
            // find the heartbeat.
            assertEquals(0x13, call(t, ByteBuffer.allocate(1 + heartbeat.length).put((byte) 0).put(heartbeat).array())[3]);
        }
    }

    @Test
    public void reconnectReplacesTheOldConnection() throws Exception {
        try (Socket first = terminal(); Socket second = terminal()) {
            call(first, frame(0x01, LOGIN, 1));
            // The second login gets its own ack, echoing serial 7, and after it the first
            // connection is closed (-1).
            assertArrayEquals(frame(0x01, new byte[0], 7), call(second, frame(0x01, LOGIN, 7)));
            assertEquals(-1, first.getInputStream().read());
            assertEquals(0x13, call(second, frame(0x13, HEART, 8))[3]);
        }
    }

    /** 78 78 LEN PROTO INFO SERIAL CRC 0D 0A, CRC-ITU over LEN..SERIAL */
    private static byte[] frame(int proto, byte[] info, int sn) {
        // The fixed part is 10 bytes: start 2, length 1, proto 1, serial 2, CRC 2 and stop 2. The
        // length byte counts proto, info, serial and CRC, so info.length + 5; empty info gives 5
        // and a 10-byte frame.
        ByteBuffer b = ByteBuffer.allocate(10 + info.length);
        b.putShort((short) 0x7878).put((byte) (info.length + 5)).put((byte) proto).put(info).putShort((short) sn);
        // The position is just past the serial, so the CRC covers the bytes from the length
        // through the serial.
        int crc = CRCUtil.GetCrc16(Arrays.copyOfRange(b.array(), 2, b.position()));
        return b.putShort((short) crc).putShort((short) 0x0D0A).array();
    }

    /** the time in 6 binary bytes */
    private static byte[] now() {
        String now = TerminalSupport.now("yyMMddHHmmss");
        byte[] time = new byte[6];
        for (int i = 0; i < 6; i++) {
            // Each two-digit pair becomes one binary byte, not BCD: for example "45" becomes 0x2D.
            time[i] = (byte) Integer.parseInt(now.substring(2 * i, 2 * i + 2));
        }
        return time;
    }

    /** 0x22: time, satellites, 39.9053 N 116.3909 E (°×1800000), 60 km/h, fixed + course 90, cell, ACC on, mode, re-upload, mileage */
    private static byte[] gps() {
        // 33 bytes: time 6, satellites 1, latitude 4, longitude 4, speed 1, course 2, MCC 2, MNC
        // 1, LAC 2, cell 3, then ACC, mode and re-upload at 1 each, and mileage 4.
        ByteBuffer b = ByteBuffer.allocate(33).put(now()).put((byte) 0xC9).putInt(71829540).putInt(209503620).put((byte) 60);
        b.putShort((short) (0x1400 | 90)).putShort((short) 460).put((byte) 0).putShort((short) 4301).put(new byte[] {0, 0x4E, (byte) 0x9B});
        return b.put((byte) 1).put((byte) 0).put((byte) 0).putInt(123456).array();
    }

    /** 0x28: time, MCC, MNC, serving cell and 6 neighbours (LAC, CI, RSSI), TA, language */
    private static byte[] lbs() {
        // 54 bytes: time 6, MCC 2, MNC 1, seven cells of 6 bytes each (42), TA 1 and language 2.
        ByteBuffer b = ByteBuffer.allocate(54).put(now()).putShort((short) 460).put((byte) 0);
        for (int i = 0; i < 7; i++) {
            // The cells differ only in the last byte of their cell ID and in RSSI (60 + i).
            b.putShort((short) 4301).put(new byte[] {0, 0x4E, (byte) (0x9B + i)}).put((byte) (60 + i));
        }
        return b.put((byte) 1).putShort((short) 1).array();
    }

    private static Socket terminal() throws Exception {
        Socket t = new Socket("127.0.0.1", 7624);
        // A 5 s read timeout makes a missing reply fail the test rather than hang it.
        t.setSoTimeout(5000);
        return t;
    }

    private static byte[] call(Socket t, byte[] frame) throws Exception {
        t.getOutputStream().write(frame);
        // Every reply expected here has empty info and so is 10 bytes; readFully blocks until all
        // of them arrive or the timeout fires.
        byte[] reply = new byte[10];
        new DataInputStream(t.getInputStream()).readFully(reply);
        return reply;
    }
}
