/*
 * Serializable Lombok bean describing a device binding. It carries the new device's identifiers
 * alongside those of the device it replaces, plus the bound vehicle's full VehicleInfo.
 */
package com.zw.domain.device;

import com.zw.domain.db.VehicleInfo;

import java.io.Serializable;

import lombok.Data;

/**
 * 平台下发的设备绑定信息
 */
@Data
public class BindInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String deviceId; // 设备ID
    private String deviceNumber; // 设备号
    private String deviceType; // 设备类型
    private String simCard; // SIM卡号
    private String fakeIp; // 伪IP
    private String oldIdentification; // 原设备识别码
    private String oldDeviceId; // 原设备ID
    private VehicleInfo vehicleInfo; // 车辆信息

}
