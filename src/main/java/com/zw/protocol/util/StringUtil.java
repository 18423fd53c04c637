/*
 * Cuts or zero-pads a string to a fixed width, keeping its rightmost characters:
 * substringLast("12345", 3) gives "345" and substringLast("7", 3) gives "007".
 */
package com.zw.protocol.util;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串工具类
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * Puts length minus i zeros in front of input, and none when i is already at least length.
     */
    private static String append(String input, int i, int length) {
        StringBuilder sb = new StringBuilder();
        for (int j = i; j < length; j++) {
            sb.append("0");
        }
        sb.append(input);
        return sb.toString();
    }

    /**
     * 取input的后length位，位数不足则前边补0
     * @param input
     * @param length
     * @return
     */
    public static String substringLast(String input, int length) {
        int leng = 0;
        // Null or whitespace-only input counts as length 0 and comes back as all zeros.
        if (StringUtils.isNotBlank(input))
            leng = input.length();
        if (leng < length)
            return append(StringUtils.isNotBlank(input) ? input : "", leng, length);
        return input.substring(leng - length);
    }
}
