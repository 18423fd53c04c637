/*
 * Describes a device identified by its device number, together with the VehicleInfo it is linked
 * to. equals compares only deviceNumber, so vehicle data never affects identity.
 */
package com.zw.domain.device.th;

import com.zw.domain.db.VehicleInfo;
import com.zw.domain.device.Device;

public class ThDevice extends Device {

    private String deviceNumber;
    private VehicleInfo vehicleInfo;

    @Override
    public boolean equals(Device device) {
        // Throws NullPointerException while deviceNumber is unset, and ClassCastException for a
        // Device that is not a ThDevice.
        return this.deviceNumber.equals(((ThDevice) device).getDeviceNumber());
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
        return "ThDevice(deviceNumber=" + this.getDeviceNumber() + ", vehicleInfo=" + this.getVehicleInfo() + ")";
    }
}
