/*
 * Computes CRC-16/MODBUS bit by bit, low bit first, so "123456789" gives 0x4B37 and an empty array
 * gives 0xFFFF.
 */
package com.zw.protocol.bd.coder.util;

/**
 * 北斗报文CRC校验
 * CRC-16/MODBUS(反向多项式0xA001，初始值0xFFFF)，校验范围为'['到']'
 */
public class CRCCheck {

    public static int calcCrc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc & 0xFFFF;
    }

}
