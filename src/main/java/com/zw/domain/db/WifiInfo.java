/*
 * Serializable Lombok bean for one wifi hotspot reading: a MAC string and a boxed signal strength.
 */
package com.zw.domain.db;

import java.io.Serializable;

import lombok.Data;

/**
 * wifi热点信息
 */
@Data
public class WifiInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mac;  //mac地址
    private Integer rssi;  //信号强度

}
