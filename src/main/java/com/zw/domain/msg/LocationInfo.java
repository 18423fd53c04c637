package com.zw.domain.msg;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.db.PeopleInfo;
import com.zw.domain.db.VehicleInfo;
import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 报警推送位置信息（0x0C10）
 */
@Data
public class LocationInfo implements T808MsgBody {

    private String gpsTime; // GPS时间
    private String uploadtime; // 上传时间
    private Double latitude; // 纬度
    private Double longitude; // 经度
    private Double gpsSpeed; // GPS速度
    private Double grapherSpeed; // 行驶记录仪速度
    private Double gpsOil; // 油量
    private String swiftNumber; // 流水号
    private String protocolType; // 协议类型
    private String alarm; // 报警
    private String alarmSet; // 报警（设置为2的报警类型）
    private String pushAlarmSet; // 推送报警
    private JSONArray temperatureSensor; // 温度传感器
    private JSONArray temphumiditySensor; // 湿度传感器
    private JSONArray gpsAttachInfoList; // 附加信息
    private VehicleInfo vehicleInfo; // 车辆信息
    private PeopleInfo peopleInfo; // 人员信息

}
