package com.zw.domain.msg.gv;

import com.zw.domain.msg.t808.body.PlateFormAttachInfo;

import java.io.Serializable;

import lombok.Data;

/**
 * 位置消息体
 */
@Data
public class GvLocationMsgBody implements Serializable {

    private static final long serialVersionUID = 1L;

    private String alarm; // 报警
    private String altitude; // 高程
    private String direction; // 方向
    private String latitude; // 纬度
    private String longitude; // 经度
    private String originalLatitude; // 原始纬度
    private String originalLongitude; // 原始经度
    private String speed; // 速度
    private String mileage; // 里程
    private String status = "0"; // 状态
    private String time; // 定位时间
    private String uploadTime; // 上传时间
    private String vehicleId; // 车辆ID
    private String uniqueID; // 设备IMEI
    private String locationType; // 定位方式
    private PlateFormAttachInfo plateFormAttachInfo = new PlateFormAttachInfo(); // 平台附加信息

}
