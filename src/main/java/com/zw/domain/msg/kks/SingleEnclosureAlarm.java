package com.zw.domain.msg.kks;

import lombok.Data;

@Data
public class SingleEnclosureAlarm {
    private String time; // 日期时间
    private Integer satelliteNumber; // 卫星数量
    private Long latitude; // 纬度
    private Long longitude; // 经度
    private Integer speed; // 速度
    private Integer status; // 航向、状态
    private Integer LBSLen; // LBS长度
    private Integer MCC;
    private Integer MNC;
    private Integer LAC;
    private Integer cellID;
    private Integer device; // 终端信息
    private Integer voltage; // 电压等级
    private Integer GSMSignal; // GSM信号强度
    private Integer language; // 语言
    private Long mileage; // 里程(0.001千米)
}
