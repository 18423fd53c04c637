package com.zw.domain.db;

import java.io.Serializable;
import java.util.UUID;

import lombok.Data;

@Data
public class Alarm implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Each new instance gets a fresh random id, and Lombok equals and hashCode include it, so
     * otherwise identical alarms never compare equal.
     */
    private String id =  UUID.randomUUID().toString();;   //告警ID（随机UUID）
    private String positionalId;  //定位终端ID
    private String personId;  //人ID
    private String personName;  // 人名
    private Long handleTime;  //处理时间
    private Integer status = 0;  //消警状态
    private String handleType;  //处理类型
    private String description;  //告警描述
    private String plateNumber;  // 车牌号
    private String assignmentName;  // 组名
    private String professionalsName;  // 组内部成员
    private Integer alarmType;  //告警类型
    private Long alarmStartTime;  //开始告警时间
    private Long alarmEndTime; //结束告警时间
    private String alarmStartLocation;  //开始告警位置
    private String alarmEndLocation;   //结束告警位置
    private String speed;  //车速
    private Integer alarmSource = 0;  //触发源
    private String height; //设备高程
    private String recorder_speed; //记录速度
    /**
     * Primitive int fields such as upsert and monitorType default to 0 and can never be null.
     */
    private int upsert = 0;
    private String swiftNumber; //流水号
    private String vehicleId;   //车辆ID
    private int monitorType;  // 监控对象类型
    private String fenceType;  // 围栏类型
    private String fenceName; // 围栏名称
    private Integer pushType; // 推送标识

}
