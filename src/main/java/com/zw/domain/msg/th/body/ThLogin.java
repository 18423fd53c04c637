package com.zw.domain.msg.th.body;

import lombok.Data;

/**
 * 天禾V1文本消息：*HQ,ID,V1,时间,A/V,纬度,N,经度,E,速度,方向,日期,车辆状态#
 */
@Data
public class ThLogin {

    private String oem; // 厂商(*HQ)
    private String imei; // 终端ID
    private String v1; // 命令(V1)
    private String gtm; // 时间hhmmss
    private String s; // 定位状态A/V
    private String latitude; // 纬度ddmm.mmmm
    private String d; // 南北纬N/S
    private String longitude; // 经度dddmm.mmmm
    private String g; // 东西经E/W
    private String speed; // 速度
    private String direction; // 方向
    private String date; // 日期ddmmyy
    private String vehicle_status; // 车辆状态

}
