package com.zw.domain.msg.t809.body.module;

import lombok.Data;

@Data
public class GpsInfoReq extends MainModule {
    private VehicleGps gps;
}
