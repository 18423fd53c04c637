/*
 * Carries a multi-position report: firmware and hardware versions, report type and ID, a count
 * string and a list of GpsGvPosition entries, then device status such as mileage, hour meter,
 * antenna, geofence, analog and digital I/O, motion, external power, battery level and charging.
 */
package com.zw.domain.msg.gv.body;

import java.util.List;

import lombok.Data;

@Data
public class UartDataTransfer extends BaseEntity {
    private String firmwareVersion;
    private String hardwareVersion;
    private String reserved;
    private String reportType;
    private String reportID;
    private String number;
    private List<GpsGvPosition> positions;
    private String mileage;
    private String reserved1;
    private String hmc;
    private String reserved2;
    private String externalGPSAntenna;
    private String gsvNumber;
    private String geoFenceState;
    private String analogInputVCC1;
    private String analogInputVCC2;
    private String digitalInput;
    private String digitalOutput;
    private String motionStatus;
    private String externalPowerVCC;
    private String backupBatteryLevel;
    private String charging;
    private String geoStatusMask;
    private String reserved3;
    private String reserved4;
    private String reserved5;
}
