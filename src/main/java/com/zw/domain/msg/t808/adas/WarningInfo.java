package com.zw.domain.msg.t808.adas;

import lombok.Data;

/**
 *  驾驶辅助系统高级报警 和 驾驶员状态监测系统报警 共用的报警信息实体类
 */
@Data
public class WarningInfo {

    private Integer sensorId;           //  传感器Id
    private Long warnId;                //  报警 Id

    private Integer status;             //  报警状态

    private Integer type;               //  报警类型

    private Integer level;              //  报警级别

    private Integer roadMarkings;       //  道路标识数据类型
    private Integer roadMarkingsData;   //  道路标识数据

    //  疲劳程度
    private Integer fatigueLevel;

    //  预留
    private Integer reserveValue;

    private Double frontVehicleSpeed;       //  前车车速 km/h
    private Double frontVehicleDistance;    //  前车/行人距离   m
    private Integer deviationType;          //  偏离类型

    private Double speed;                   //  km/h
    private Integer altitude;               //  m
    private Double latitude;
    private Double longitude;
    /**
     * Kept as a plain string, so its format is never checked here.
     */
    private String warmTime;
    private Integer vehicleStatus;          //  按照位定义

    private Integer keep;                   //  保留字段
    private Integer mediaTotal;
    private String mediaInfo;
}
