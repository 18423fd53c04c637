/*
 * Checks CRCCheck.calcCrc16 over the ASCII bytes of six short bracketed replies against fixed
 * 16-bit values.
 */
package com.zw.protocol.bd.coder.util;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CRCCheckTest {

    private static int crc(String text) {
        // US-ASCII gives exactly one byte per character of these replies.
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
}
