/*
 * Serializable Lombok bean that flattens device, SIM, vehicle, group and staff details into plain
 * strings; unlike Device, it holds no connection.
 */
package com.zw.domain.device;

import java.io.Serializable;

import lombok.Data;

/**
 * 持久化设备信息（随消息发送至业务层）
 */
@Data
public class StoreDevice implements Serializable {

    private static final long serialVersionUID = 1L;

    private String deviceId; // 设备ID
    private String assignmentName; // 分组名称
    private String IMEI; // 设备号
    private String mobile; // SIM卡号
    private String plateLicense; // 车牌号
    private String vehicleId; // 车辆ID
    private String professionalName; // 从业人员名称
    private String vehicleNumber; // 车辆编号
    private String vehicleType; // 车辆类型

}
