/*
 * Holds display details attached to a position, all as strings: vehicle type, groups, SIM number,
 * plate and its color, daily distance and fuel use, icon, driver, certificate number, company,
 * total distance and phone. It is only Serializable, not a T808MsgBody.
 */
package com.zw.domain.msg.t808.body;

import java.io.Serializable;

import lombok.Data;

/**
 * 平台附加信息（位置信息的车辆、分组、司机等）
 */
@Data
public class PlateFormAttachInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 车辆类型 */
    private String vehicleTypeName;
    /** 分组名称 */
    private String groupNames;
    /** SIM卡号 */
    private String simcardNumber;
    /** 车牌号 */
    private String vehicleLicense;
    /** 当日里程 */
    private String todayDistance;
    /** 当日油耗 */
    private String todayOilExpand;
    /** 车辆图标 */
    private String vehicleIcon;
    /** 司机名称 */
    private String driverName;
    /** 从业资格证号 */
    private String cardNumber;
    /** 所属企业 */
    private String business;
    /** 车牌颜色 */
    private String plateColor;
    /** 里程 */
    private String distance;
    /** 电话 */
    private String phone;
}
