package com.zw.protocol.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数值工具类
 */
public final class MathUtil {

    private MathUtil() {
    }

    /**
     * 四舍五入保留scale位小数
     * @param value
     * @param scale
     * @return
     */
    public static Double formatDouble(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 将经纬度精确到小数点后6位
     * @param value
     * @return
     */
    public static Double formatLatLonDouble(Double value) {
        return formatDouble(value, 6);
    }
}
