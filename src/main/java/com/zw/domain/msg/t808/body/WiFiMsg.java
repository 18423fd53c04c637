/*
 * Holds one WiFi hotspot as a MAC address string and an integer signal strength.
 */
package com.zw.domain.msg.t808.body;

import java.io.Serializable;

import lombok.Data;

/**
 * 位置附加信息中的WiFi热点
 */
@Data
public class WiFiMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    /** mac地址 */
    private String mac;
    /** 信号强度 */
    private Integer rssi;
}
