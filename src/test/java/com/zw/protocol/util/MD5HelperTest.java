/*
 * Checks that encrypt16 returns characters 9 through 24 of the lowercase MD5 hex digest.
 */
package com.zw.protocol.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5HelperTest {

    @Test
    public void encrypt16IsMiddleOfMd5Hex() {
        // md5("123456") = e10adc39 49ba59abbe56e057 f20f883e
        assertEquals("49ba59abbe56e057", MD5Helper.encrypt16("123456"));
    }
}
