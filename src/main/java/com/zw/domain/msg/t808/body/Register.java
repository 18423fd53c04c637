/*
 * Holds the fields a terminal sends to register: province and city codes, maker, model, terminal
 * ID, and plate colour and number. It keeps codes as Integers and text as Strings.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 终端注册（0x0100）
 */
@Data
public class Register implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 省域ID */
    private Integer provinceId;
    /** 市县域ID */
    private Integer cityId;
    /** 制造商ID */
    private String venderName;
    /** 终端型号 */
    private String deviceType;
    /** 终端ID */
    private String deviceImei;
    /** 车牌颜色 */
    private Integer plateColor;
    /** 车牌号 */
    private String plateLicense;
}
