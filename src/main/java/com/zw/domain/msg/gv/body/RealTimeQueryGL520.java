/*
 * Carries device type, battery percentage, firmware, hardware and MCU versions and the UTC time of
 * the last GPS fix.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class RealTimeQueryGL520 extends BaseEntity {
    private String deviceType;
    private String reserved;
    private String reserved1;
    private String batteryPercentage;
    private String firmwareVersion;
    private String hardwareVersion;
    private String mcuVersion;
    private String lastGpsFixUTCTime;
}
