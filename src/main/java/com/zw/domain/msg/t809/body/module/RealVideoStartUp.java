/*
 * Video start-up request that adds an authorization code and a GNSS position to the channel
 * fields.
 */
package com.zw.domain.msg.t809.body.module;

import lombok.Data;

@Data
public class RealVideoStartUp extends RealVideoMsg {
    private String authorizeCode;

    private VehicleGps gnssData;
}
