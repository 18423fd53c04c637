package com.zw.protocol.bd.coder.util;

import static org.junit.Assert.assertEquals;

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CRCCheckTest {

    private static int crc(String text) {
        return CRCCheck.calcCrc16(text.getBytes(StandardCharsets.US_ASCII));
    }

    /** the fixed replies the BD encoders write carry these checksums */
    @Test
    public void fixedRepliesAreModbusCrc() {
        assertEquals(0x1836, crc("[S3]"));
        assertEquals(0xE836, crc("[S0]"));
        assertEquals(0xD834, crc("[S7]"));
        assertEquals(0x2834, crc("[S4]"));
        assertEquals(0x5093, crc("[S5,1]"));
        assertEquals(0xC092, crc("[S5,0]"));
    }

    /** a line whose last four characters are not the CRC of the rest is flagged, and still split */
    @Test
    public void mismatchSetsTheFlag() {
        GpsBdDeviceUtil util = new GpsBdDeviceUtil();
        util.parse(Unpooled.copiedBuffer("[BD1,T0]" + String.format("%04X", crc("[BD1,T0]")), StandardCharsets.US_ASCII));
        assertEquals(0, util.crcFlag);
        util.parse(Unpooled.copiedBuffer("[BD1,T0]0000", StandardCharsets.US_ASCII));
        assertEquals(1, util.crcFlag);
        assertEquals("T0", util.msgbd[1]);
    }
}
