package com.zw.protocol.util;

/**
 * 二进制位工具类
 */
public final class BinaryToDecimalUtil {

    private BinaryToDecimalUtil() {
    }

    /**
     * 取value的第bit位(最低位为第0位)
     * @param value
     * @param bit
     * @return 0或1
     */
    public static int getDigit(int value, int bit) {
        return (value >>> bit) & 1;
    }

    /**
     * 取value的第startBit到第endBit位(含)组成的整数
     * @param value
     * @param startBit
     * @param endBit
     * @return
     */
    public static int getDigit(int value, int startBit, int endBit) {
        return (value >>> startBit) & ((1 << (endBit - startBit + 1)) - 1);
    }
}
