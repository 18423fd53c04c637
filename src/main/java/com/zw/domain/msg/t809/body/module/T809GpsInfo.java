/*
 * Holds one VehicleGps value; Lombok equality ignores fields inherited from MainModule.
 */
package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** 车辆定位信息 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class T809GpsInfo  extends MainModule {
    private VehicleGps gps;
}
