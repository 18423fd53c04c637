package com.zw.domain;

import com.zw.domain.device.Device;

import lombok.Data;

/**
 * 未注册设备持久化队列元素
 */
@Data
public class UnknowDeviceBean {

    /**
     * 操作类型：insert、update、updateInfo、updateDeviceAuthCode
     */
    private String type;

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * 设备识别码
     */
    private String identification;

    /**
     * 设备
     */
    private Device device;

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 鉴权码
     */
    private String authCode;

}
