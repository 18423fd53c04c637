/*
 * Computes two 16-bit checksums bit by bit over whole byte arrays: one MSB-first, and one
 * reflected with the result inverted at the end.
 */
package com.zw.protocol.util;

/**
 * CRC校验工具类
 */
public final class CRCUtil {

    private CRCUtil() {
    }

    /**
     * JT/T 809 CRC-16/CCITT-FALSE(多项式0x1021，初始值0xFFFF)
     * @param bytes
     * @return 0~65535
     */
    public static int crc16(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                // The & 0xFFFF keeps the int at 16 bits after each left shift; "123456789" gives
                // 0x29B1 and an empty array gives 0xFFFF.
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
            }
        }
        return crc;
    }

    /**
     * 康凯斯(GT06) CRC-ITU，即CRC-16/X-25(反向多项式0x8408，初始值0xFFFF，结果取反)
     * @param bytes
     * @return 0~65535
     */
    public static int GetCrc16(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8408 : crc >>> 1;
            }
        }
        // Inverting the register makes "123456789" give 0x906E and an empty array give 0x0000.
        return ~crc & 0xFFFF;
    }
}
