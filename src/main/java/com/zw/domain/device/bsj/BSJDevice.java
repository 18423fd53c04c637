/*
 * Holds the device number, SIM address, a message serial count and a temporary SIM number for one
 * monitoring-platform device. Both equals overloads decide equality by simIp alone, not by
 * deviceNumber.
 */
package com.zw.domain.device.bsj;

import com.zw.domain.device.Device;

/**
 *
 * 北斗监控平台映射类
 */
public class BSJDevice extends Device {

    /**
     * 北斗监控平台特有参数
     */
    private String deviceNumber; // 设备号
    private String simIp; // SIM
    /**
     * Starts at 0 and is only read or replaced through its accessors here; nothing in this class
     * advances it.
     */
    private Integer msgSN = 0; // 北斗监控平台消息流水号计数
    /**
     * Protected, so subclasses can read or set it directly.
     */
    protected String tempSimNum;


    /**
     * This overload is picked when the static type is BSJDevice; it compares the same simIp as the
     * Device override.
     */
    public boolean equals(BSJDevice device) {
        return this.simIp.equals(device.getSimIp());
    }

    @Override
    public boolean equals(Device device) {
        BSJDevice bsjDevice = (BSJDevice) device;
        return this.simIp.equals(bsjDevice.getSimIp());
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getSimIp() {
        return simIp;
    }

    public Integer getMsgSN() {
        return msgSN;
    }

    public String getTempSimNum() {
        return tempSimNum;
    }


    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setSimIp(String simIp) {
        this.simIp = simIp;
    }

    public void setMsgSN(Integer msgSN) {
        this.msgSN = msgSN;
    }

    public void setTempSimNum(String tempSimNum) {
        this.tempSimNum = tempSimNum;
    }


    @Override
    public String toString() {
        return "BSJDevice(deviceNumber=" + this.getDeviceNumber() + ", simIp=" + this.getSimIp() + ", msgSN=" + this.getMsgSN() + ", tempSimNum=" + this.getTempSimNum() + ")";
    }
}
