/*
 * Serializable Lombok bean describing one monitored object's current state. The status is an
 * integer code, while speed is kept as text, so callers receive it unparsed.
 */
package com.zw.common;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 监控对象状态信息（缓存于redis：{vehicleId}-vehiclestatus）
 */
@Data
public class ClientVehicleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 监控对象id（车辆id或人员id）
     */
    private String vehicleId;

    /**
     * 状态，见VehicleStatus
     */
    private Integer vehicleStatus;

    /**
     * 速度
     */
    private String speed;

    /**
     * 车牌号（人员编号）
     */
    private String brand;

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * 最近一次位置时间
     */
    private Date latestGpsDate;

}
