/*
 * Holds the GBK charset used for message text and three numeric location-type codes, 1 to 3.
 */
package com.zw.protocol.util;

import java.nio.charset.Charset;

/**
 * 常量
 */
public final class ConstantUtil {

    /** T808/T809字符串编码 */
    public static final Charset T808_STRING_CODE = Charset.forName("GBK");

    /** 定位类型：GPS定位 */
    public static final Integer LOCATION_TYPE_GPS = 1;

    /** 定位类型：基站定位 */
    public static final Integer LOCATION_TYPE_LBS = 2;

    /** 定位类型：基站+WiFi定位 */
    public static final Integer LOCATION_TYPE_LBS_WIFI = 3;

    private ConstantUtil() {
    }
}
