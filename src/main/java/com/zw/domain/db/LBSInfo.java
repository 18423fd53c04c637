/*
 * Serializable Lombok bean for one cell tower observation; its hand-written toString replaces
 * Lombok's with a comma-separated string.
 */
package com.zw.domain.db;

import java.io.Serializable;

import lombok.Data;

/**
 * 基站信息
 */
@Data
public class LBSInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer countryCode;  //移动国家代码（MCC）
    private Integer mnc;  //移动网络号码
    private Integer areaCode;  //位置区域码（LAC）
    private Integer cellId;  //小区ID
    private Integer signalStrength;  //信号强度

    /**
     * 高德智能硬件定位接口的基站信息：mcc,mnc,lac,cellid,signal（信号强度为负值）
     */
    @Override
    public String toString() {
        // Signal strength is always written as negative: 75 and -75 both give -75. For example,
        // countryCode 460, mnc 0, lac 4566, cellId 6758 and signal 75 yield 460,0,4566,6758,-75. A
        // null signal leaves a trailing comma, and any other null field prints as null.
        return countryCode + "," + mnc + "," + areaCode + "," + cellId + ","
                + (signalStrength == null ? "" : String.valueOf(-Math.abs(signalStrength)));
    }
}
