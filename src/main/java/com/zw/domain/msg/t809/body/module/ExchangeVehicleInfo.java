/*
 * Wraps a single VehicleInfo as a MainModule body. The same reference is stored and returned
 * without copying.
 */
package com.zw.domain.msg.t809.body.module;

import lombok.Data;

/**
 * 交换车辆静态信息
 **/
@Data
public class ExchangeVehicleInfo extends MainModule {
    private VehicleInfo vehicleStatic;

    public VehicleInfo getVehicleStatic() {
        return vehicleStatic;
    }

    public void setVehicleStatic(VehicleInfo vehicleStatic) {
        this.vehicleStatic = vehicleStatic;
    }
}
