package com.zw.domain.db;

import java.io.Serializable;

import lombok.Data;

/**
 * 车辆注册信息（车辆、设备、SIM卡、分组、从业人员）
 */
@Data
public class VehicleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;  //车辆ID
    private String deviceId;  //设备ID
    private String deviceNumber;  //设备号
    private String deviceName;  //设备名称
    private String vehicleNumber;  //车辆编号
    private String vehicleOwner;  //车主
    private String vehicleOwnerPhone;  //车主电话
    private String aliases;  //别名
    private String vehicleType;  //车辆类型
    private String vehiclet;  //车辆类型名称
    private String brand;  //车牌号
    private Integer plateColor;  //车牌颜色
    private String professionalsName;  //从业人员名称
    private String cardNumber;  //从业人员ID
    private String mobile;  //SIM卡号
    private String assignmentName;  //分组名称
    private String groupName;  //组织名称
    private String vehicleTypeIcon;  //车辆类别图标
    private String categoryIcon;  //车辆图标

}
