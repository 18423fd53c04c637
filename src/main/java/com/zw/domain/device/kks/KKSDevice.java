/*
 * Holds a device's number, identification, time zone, protocol version and last time. It hands out
 * message serial numbers from a synchronized counter that wraps back to 1 after 32767. Equality,
 * through either equals overload, compares device numbers only.
 */
package com.zw.domain.device.kks;

import com.zw.domain.device.Device;

public class KKSDevice extends Device {

    /**
     * KKS设备特有参数
     */
    private String deviceNumber; // 设备号
    private Integer identification; // 设备标识
    private Integer timeZone; // 时区
    private Integer msgSN = 0; // KKS平台消息流水号计数
    private Integer agreement; // 协议版本
    /**
     * Defaults to 0 until setLastTime stores a value; both accessors override the Device base.
     */
    private Long lastTime = 0L;

    /**
     * KKS平台 设备消息流水号计数器
     *
     * @return 自增后的消息流水号
     */
    public synchronized int getMsgSn() {

        // From the default 0 the first call returns 1. A stored 32766 becomes 32767, and the next
        // call returns 1 again.
        if (this.msgSN == 32767) { // 达到最大值回归1
            this.msgSN = 1;
        } else { // 自增
            this.msgSN++;
        }

        return this.msgSN;
    }

    public boolean equals(KKSDevice device) {
        return this.deviceNumber.equals(device.getDeviceNumber());
    }

    @Override
    public boolean equals(Device device) {
        KKSDevice kksDevice = (KKSDevice) device;
        return this.deviceNumber.equals(kksDevice.getDeviceNumber());
    }

    //GET
    public String getDeviceNumber() {
        return deviceNumber;
    }

    public Integer getIdentification() {
        return identification;
    }

    public Integer getTimeZone() {
        return timeZone;
    }

    public Integer getAgreement() {
        return agreement;
    }

    @Override
    public Long getLastTime() {
        return lastTime;
    }


    //SET

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setIdentification(Integer identification) {
        this.identification = identification;
    }

    public void setTimeZone(Integer timeZone) {
        this.timeZone = timeZone;
    }

    public void setMsgSN(Integer msgSN) {
        this.msgSN = msgSN;
    }

    public void setAgreement(Integer agreement) {
        this.agreement = agreement;
    }

    @Override
    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    @Override
    public String toString() {
        // Reads msgSN directly rather than through getMsgSn, so printing the device does not
        // advance the serial counter.
        return "KKSDevice(deviceNumber=" + this.getDeviceNumber() + ", identification=" + this.getIdentification() + ", timeZone=" + this.getTimeZone() + ", msgSN=" + this.msgSN + ", agreement=" + this.getAgreement() + ", lastTime=" + this.getLastTime() + ")";
    }

}
