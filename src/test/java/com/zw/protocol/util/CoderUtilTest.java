/*
 * Exercises the coder helpers: BCD packing, hex dumps that do or do not move the reader index,
 * UTC-to-Beijing conversion and epoch parsing, plus empty-string and exception results on
 * malformed times.
 */
package com.zw.protocol.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.TimeZone;

import org.junit.Test;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class CoderUtilTest {

    @Test
    public void bcdRoundTrip() {
        byte[] bcd = CoderUtil.stringToBcd("013912345678");
        assertArrayEquals(new byte[] {0x01, 0x39, 0x12, 0x34, 0x56, 0x78}, bcd);
        // getBCDString gives the digits without the leading 0, while getBCDDate gives all twelve.
        assertEquals("13912345678", CoderUtil.getBCDString(Unpooled.wrappedBuffer(bcd), 6));
        assertEquals("013912345678", CoderUtil.getBCDDate(Unpooled.wrappedBuffer(bcd), 6));
        // odd length is left-padded with 0
        assertArrayEquals(new byte[] {0x01, 0x23}, CoderUtil.stringToBcd("123"));
    }

    @Test
    public void hexString() {
        ByteBuf buf = Unpooled.wrappedBuffer(new byte[] {0x0A, (byte) 0xBC, (byte) 0xFF, 0x01});
        assertEquals("0ABCFF01", ConverUtil.getHexBuf(buf));
        // getHexBuf leaves the reader index untouched, whereas getHexString consumes the bytes it
        // prints.
        assertEquals(0, buf.readerIndex());
        assertEquals("0ABCFF", CoderUtil.getHexString(buf, 3));
        assertEquals(3, buf.readerIndex());
    }

    @Test
    public void utcToBeijingAndEpochTime() {
        // 20:00 UTC on 1 January plus eight hours gives 04:00 on 2 January, written as
        // yyMMddHHmmss.
        assertEquals("240102040000", CoderUtil.getUTCToBeijing("20240101200000"));
        TimeZone old = TimeZone.getDefault();
        // The default zone is set to Shanghai so that parsing the Beijing text yields the original
        // UTC instant, and the finally block restores it so other tests keep their zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals(Instant.parse("2024-01-01T20:00:00Z").toEpochMilli(),
                    CoderUtil.getEpochTime(CoderUtil.getUTCToBeijing("20240101200000")));
        } finally {
            TimeZone.setDefault(old);
        }
        long now = System.currentTimeMillis();
        long epoch = CoderUtil.getEpochTime(CoderUtil.getCurrentTime());
        assertEquals(now / 1000, epoch / 1000, 1);
    }

    @Test
    public void badTimeInput() {
        assertEquals("", CoderUtil.getUTCToBeijing(""));
        assertEquals("", CoderUtil.getUTCToBeijing("2024-01-01 20:00"));
    }

    @Test(expected = DateTimeParseException.class)
    public void badEpochTimeInput() {
        CoderUtil.getEpochTime("24010");
    }
}
