/*
 * Pins CRCUtil's two checksums to known values: crc16 as CRC-16/CCITT-FALSE and GetCrc16 as X.25,
 * both checked on the standard string 123456789.
 */
package com.zw.protocol.util;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CRCUtilTest {

    private static final byte[] CHECK = "123456789".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void crc16IsCcittFalse() {
        assertEquals(0x29B1, CRCUtil.crc16(CHECK));
    }

    @Test
    public void getCrc16IsX25() {
        assertEquals(0x906E, CRCUtil.GetCrc16(CHECK));
        // GT06 login 78 78 | 0D 01 0123456789012345 0001 | 8C DD | 0D 0A, CRC over length..serial
        byte[] login = {0x0D, 0x01, 0x01, 0x23, 0x45, 0x67, (byte) 0x89, 0x01, 0x23, 0x45, 0x00, 0x01};
        // The twelve bytes run from the length byte through the serial number, so 8CDD equals the
        // checksum field the frame carries.
        assertEquals(0x8CDD, CRCUtil.GetCrc16(login));
    }
}
