package com.zw.common;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类型转换工具
 */
public class Converter {

    /**
     * 日期转换为字符串，格式：yyyy-MM-dd HH:mm:ss
     *
     * @param date 日期
     * @return 字符串
     */
    public static String toString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
