/*
 * Returns the middle 16 hex characters of the MD5 of a string's UTF-8 bytes.
 */
package com.zw.protocol.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具类
 */
public final class MD5Helper {

    private MD5Helper() {
    }

    /**
     * 16位MD5：32位小写MD5的第9~24位
     * @param str
     * @return
     */
    public static String encrypt16(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            // %032x restores leading zeros that BigInteger drops, keeping the 32 positions that
            // substring(8, 24) relies on.
            return String.format("%032x", new BigInteger(1, digest)).substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
