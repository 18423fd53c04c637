/*
 * Holds a GPS signal report with signal status, satellite count, device state and a position.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class GPSSignalState extends BaseEntity {
    private String gpsSignalStatus;
    private String satelliteNumber;
    private String deviceState;
    private String reserved1;
    private GpsGvPosition position;
}
