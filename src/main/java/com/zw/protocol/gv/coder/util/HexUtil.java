/*
 * Parses hex after trimming, so " 1F " gives 31, null or blank gives 0, and non-hex text throws
 * NumberFormatException.
 */
package com.zw.protocol.gv.coder.util;

/**
 * 十六进制字符串转换
 */
public class HexUtil {

    /**
     * 十六进制字符串转整数（空值为0）
     */
    public static int HexToInt(String hex) {
        if (hex == null || hex.trim().isEmpty()) {
            return 0;
        }
        return Integer.parseInt(hex.trim(), 16);
    }
}
