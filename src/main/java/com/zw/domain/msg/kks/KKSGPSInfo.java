package com.zw.domain.msg.kks;

import lombok.Data;

@Data
public class KKSGPSInfo {
    private String time; // 日期时间
    private Integer satelliteNumber; // 卫星数量
    private Double latitude; // 纬度(纠偏后)
    private Double longitude; // 经度(纠偏后)
    private Double originalLatitude; // 原始纬度
    private Double originalLongitude; // 原始经度
    private Integer locationType; // 定位方式
    private Integer speed; // 速度
    private Integer status; // 航向、状态
    private Integer MCC;
    private Integer MNC;
    private Integer LAC;
    private Integer cellID;
    private String uploadTime; // 上传时间
    private Integer ACC = 0; // ACC(0x12定位包不带ACC，默认关)
    private Integer reportingModel; // 上报模式
    private Integer supplements; // 补传数据
    private Double mileage; // 里程(千米)
}
