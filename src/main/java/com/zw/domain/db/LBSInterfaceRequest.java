package com.zw.domain.db;

import java.io.Serializable;

import lombok.Data;

/**
 * 高德智能硬件定位接口请求参数
 */
@Data
public class LBSInterfaceRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;  //密钥（key）
    private Integer accessWay;  //接入方式：0 移动接入网络，1 wifi接入网络（accesstype）
    private String imei;  //设备IMEI（imei）
    private Integer isCdma;  //是否为CDMA：0 非CDMA，1 CDMA（cdma）
    private String wirelessType = "GSM";  //无线网络类型（network）
    private String accessInfo;  //接入基站信息（bts）
    private String vicinityInfo;  //周边基站信息（nearbts）
    private String wifiMacInfo;  //wifi列表（macs）
    private String formatType = "json";  //返回数据格式（output）

}
