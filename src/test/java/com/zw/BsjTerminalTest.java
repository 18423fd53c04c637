/*
 * UDP tests for a terminal identified by a four-byte fake IP. Each test builds frames with frame
 * and position and sends them to loopback port 7626 through call. It then compares the reply bytes
 * and checks what reached storage, the web client and Redis. call returns null when no datagram
 * arrives within the two-second timeout, which is how ignored frames are asserted.
 */
package com.zw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static com.zw.TerminalSupport.bcd;
import static com.zw.TerminalSupport.now;
import static com.zw.Gateway.storage;

import com.alibaba.fastjson.JSONObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** The seed's BSJ terminal (type 8, fake IP 140.34.56.206, dev-8, veh-8) over UDP against the started program. */
public class BsjTerminalTest {

    /**
     * Under BSJFakeIPUtil.FakeIpToSim's rule, the top bits of 140 and 206 give n = 8 | 1 = 9 and
     * the low 7 bits give 12, 34, 56 and 78, so this maps to 13912345678.
     */
    private static final byte[] FAKE_IP = {(byte) 140, 34, 56, (byte) 206};

    @BeforeClass
    public static void start() {
        Gateway.start();
    }

    @Test
    public void positionIsAnsweredAndSentOn() throws Exception {
        try (Socket web = TerminalSupport.web("dev-8"); DatagramSocket udp = udp()) {
            // a longitude under 100 degrees: BCD 087°36.000'
            byte[] frame = frame(0x80, FAKE_IP, position("08736000", 0x98, new byte[0]));
            // The expected ack body is the frame's XOR byte (second to last), the answered ID
            // 0x80, and frame[9], the first body byte after the 2 + 1 + 2 + 4 bytes of header,
            // length and fake IP.
            byte[] ack = {frame[frame.length - 2], (byte) 0x80, frame[9]};
            assertArrayEquals(frame(0x21, new byte[0], ack), call(udp, frame));

            JSONObject stored = storage("dev-8", 512).getJSONObject("msgIfo");
            // BCD 08736000 is 87 degrees 36.000 minutes, and 36 / 60 = 0.6 gives 87.6.
            assertEquals(87.6, stored.getDoubleValue("originalLongitude"), 1e-9);
            JSONObject pushed = TerminalSupport.webBody(web, 512);
            assertEquals(90, pushed.getIntValue("direction"));
            assertEquals((1 << 18) | 3, pushed.getIntValue("status")); // fixed, ACC on
            assertTrue(Gateway.redisHas(0, "veh-8-vehiclestatus", "\"vehicleStatus\":10"));
            assertTrue(Gateway.redisHas(7, "veh-8-location", "\"originalLongitude\":87.6"));
        }
    }

    @Test
    public void uploadHeartbeatAndPositionWithoutFix() throws Exception {
        try (DatagramSocket udp = udp()) {
            // 0xD7 carries the fake IP back
            assertArrayEquals(frame(0xD7, FAKE_IP, new byte[0]), call(udp, frame(0xD6, FAKE_IP, fixed())));
            assertEquals(1, storage("dev-8", 512).getJSONObject("msgIfo").getIntValue("locationType"));
            assertEquals(0x85, call(udp, frame(0x85, FAKE_IP, fixed()))[6] & 0xFF);
            // no fix (antenna bit 7 clear): two cells (TLV 0xA9) placed by the Amap stand-in
            byte[] cells = bcd("0010" + "00A9" + "01CC" + "00" + "02" + "10CD4E9B3C" + "10CD4E9C46");
            assertEquals(0x21, call(udp, frame(0x80, FAKE_IP, position("11623456", 0x18, cells)))[2]);
            JSONObject stored = storage("dev-8", 512).getJSONObject("msgIfo");
            assertEquals(2, stored.getIntValue("locationType"));
            assertNotEquals(39.9067, stored.getDoubleValue("latitude"), 1e-3);
            // no fix, one Wi-Fi point (TLV 0xB9: count, then MAC and signal) and no cell: placed by the Wi-Fi point
            byte[] wifi = ByteBuffer.allocate(25).putShort((short) 23).putShort((short) 0xB9).put((byte) 1).put("AC:BC:32:D4:E5:F6,50".getBytes()).array();
            // The Wi-Fi TLV is 2 + 2 + 1 + 20 = 25 bytes. Its first word, 23, counts the bytes
            // after itself.
            assertEquals(0x21, call(udp, frame(0x80, FAKE_IP, position("11623456", 0x18, wifi)))[2]);
            assertEquals(3, storage("dev-8", 512).getJSONObject("msgIfo").getIntValue("locationType"));
        }
    }

    @Test
    public void badChecksumAndUnknownFakeIp() throws Exception {
        Gateway.jdbc().update("DELETE FROM zw_m_unknow_device WHERE unique_number = '1.23.4.5'");
        try (DatagramSocket udp = udp()) {
            byte[] frame = frame(0x80, FAKE_IP, fixed());
            // Flipping the lowest bit of the XOR byte makes the checksum fail, so no reply is
            // expected.
            frame[frame.length - 2] ^= 1;
            assertNull(call(udp, frame));
            assertNull(call(udp, frame(0x80, new byte[] {1, 23, 4, 5}, fixed())));
        }
        Thread.sleep(500);
        assertEquals("13001230405", Gateway.jdbc().queryForObject(
                "SELECT sim_number FROM zw_m_unknow_device WHERE unique_number = '1.23.4.5' AND device_type = '8'", String.class));
    }

    /** 29 29 ID LEN FAKE_IP BODY XOR 0D, LEN counting what follows it */
    private static byte[] frame(int id, byte[] fakeIp, byte[] body) {
        ByteBuffer b = ByteBuffer.allocate(7 + fakeIp.length + body.length);
        // LEN is the fake IP plus body plus 2 for the XOR byte and 0x0D. With fixed's 34-byte body
        // it is 40, in a 45-byte frame.
        b.putShort((short) 0x2929).put((byte) id).putShort((short) (fakeIp.length + body.length + 2)).put(fakeIp).put(body);
        byte x = 0;
        // The XOR runs over every byte put so far, the 0x2929 header included.
        for (int i = 0; i < b.position(); i++) {
            x ^= b.get(i);
        }
        return b.put(x).put((byte) 0x0D).array();
    }

    private static byte[] fixed() {
        return position("11623456", 0x98, new byte[0]);
    }

    /** now, 39°54.321' N, the longitude, 60 km/h, 90°, antenna, mileage 12345, then the TLVs */
    private static byte[] position(String lon, int antenna, byte[] tlvs) {
        // The BCD string is 12 + 8 + 8 + 8 = 36 digits, or 18 bytes. The antenna byte, three
        // mileage bytes and 12 zero bytes bring the fixed part to 34.
        ByteBuffer b = ByteBuffer.allocate(34 + tlvs.length).put(bcd(now("yyMMddHHmmss") + "03954321" + lon + "00600090"));
        return b.put((byte) antenna).put(new byte[] {0, 0x30, 0x39}).put(new byte[12]).put(tlvs).array();
    }

    private static DatagramSocket udp() throws Exception {
        DatagramSocket udp = new DatagramSocket();
        udp.setSoTimeout(2000);
        return udp;
    }

    private static byte[] call(DatagramSocket udp, byte[] frame) throws Exception {
        udp.send(new DatagramPacket(frame, frame.length, InetAddress.getLoopbackAddress(), 7626));
        DatagramPacket reply = new DatagramPacket(new byte[256], 256);
        try {
            udp.receive(reply);
        } catch (SocketTimeoutException e) {
            return null;
        }
        // Copies only the received length out of the 256-byte buffer.
        return Arrays.copyOf(reply.getData(), reply.getLength());
    }
}
