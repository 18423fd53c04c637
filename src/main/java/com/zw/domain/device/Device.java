/*
 * Abstract base for every device kind, holding shared connection state with plain getters and
 * setters and no synchronization: id, type, Netty Channel, vehicle info, remote address and last
 * contact time. Subclasses must implement equals(Device), which overloads rather than overrides
 * Object.equals, so hash-based collections and List.contains never call it.
 */
package com.zw.domain.device;

import com.zw.domain.db.VehicleInfo;

import io.netty.channel.Channel;

/**
 * 设备基类
 */
public abstract class Device {

    /**
     * 设备公共参数
     */
    private String deviceId; // 设备ID
    private String deviceType; // 设备类型
    private Channel channel; // 设备连接
    private VehicleInfo vehicleInfo; // 车辆信息
    private String address; // 设备连接地址
    /**
     * Starts at 0 rather than null, so a device that has never been heard from reads as time zero.
     */
    private Long lastTime = 0L; // 最近一次通讯时间

    /**
     * 判断是否为同一设备
     */
    public abstract boolean equals(Device device);

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public Channel getChannel() {
        return channel;
    }

    public VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    public String getAddress() {
        return address;
    }

    public Long getLastTime() {
        return lastTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setVehicleInfo(VehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }
}
