/*
 * Holds the device number and person info for one device type on top of the shared Device base.
 * Two devices count as equal when their device numbers match.
 */
package com.zw.domain.device.bdtd;

import com.zw.domain.db.PeopleInfo;
import com.zw.domain.device.Device;

public class BdDevice extends Device {

    /**
     * 北斗定位器特有参数
     */
    private String deviceNumber; // 设备号
    private PeopleInfo peopleInfo; // 人员信息


    @Override
    public boolean equals(Device device) {
        // The argument must be a BdDevice, or the cast throws ClassCastException. deviceNumber
        // must already be set on this object before comparing.
        BdDevice bdDevice = (BdDevice) device;
        return this.deviceNumber.equals(bdDevice.getDeviceNumber());
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public PeopleInfo getPeopleInfo() {
        return peopleInfo;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setPeopleInfo(PeopleInfo peopleInfo) {
        this.peopleInfo = peopleInfo;
    }

    @Override
    public String toString() {
        return "BdDevice(deviceNumber=" + this.getDeviceNumber() + ", peopleInfo=" + this.getPeopleInfo() + ")";
    }
}
