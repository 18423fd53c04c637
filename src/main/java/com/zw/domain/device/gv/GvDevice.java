/*
 * Pairs a device number with vehicle info on top of the shared Device base. It overrides the base
 * vehicle accessors to use its own field and treats devices as equal when their device numbers
 * match.
 */
package com.zw.domain.device.gv;

import com.zw.domain.db.VehicleInfo;
import com.zw.domain.device.Device;

/**
 * GV设备映射类
 */
public class GvDevice extends Device {

    /**
     * GV设备特有参数
     */
    private String deviceNumber; // 设备号
    private VehicleInfo vehicleInfo; // 车辆信息

    @Override
    public boolean equals(Device device) {
        // Requires a GvDevice argument and a non-null deviceNumber on this object; otherwise the
        // cast or the comparison throws.
        GvDevice gvDevice = (GvDevice) device;
        return this.deviceNumber.equals(gvDevice.getDeviceNumber());
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    @Override
    public VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    @Override
    public void setVehicleInfo(VehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    @Override
    public String toString() {
        return "GvDevice(deviceNumber=" + this.getDeviceNumber() + ", vehicleInfo=" + this.getVehicleInfo() + ")";
    }
}
