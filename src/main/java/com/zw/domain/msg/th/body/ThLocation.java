package com.zw.domain.msg.th.body;

import lombok.Data;

/**
 * 天禾定位数据包('$'、'X'、'Y'、'Z')
 */
@Data
public class ThLocation {

    private Long alarm; // 报警
    private Integer direction; // 方向
    private String time; // GPS时间
    private Double latitude; // 纠偏之后的纬度
    private Double longitude; // 纠偏之后的经度
    private Double originalLatitude; // 原始纬度
    private Double originalLongitude; // 原始经度
    private String imei; // 终端ID
    private Integer locationType; // 定位方式
    private String record; // 行驶记录速度
    private String uploadTime; // 上传时间
    private Double speed; // 速度(km/h)
    private Long vehicleStatus; // 车辆状态信息
    private String userAlarmFlagS; // 用户自定提示信息表识
    private String keep; // 预留字段2
    private Integer keep1; // 预留字段1
    private Long status; // 状态
    private Double mileage; // 里程(km)
    private Double temperature; // 温度(℃)
    private String topic; // 主题(设备号)

}
