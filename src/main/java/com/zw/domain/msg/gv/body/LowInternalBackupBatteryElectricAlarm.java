/*
 * Carries the fields of a low backup battery alarm as plain strings: battery percent and voltage,
 * signal quality, satellites, report counters and a nested GpsGvPosition.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class LowInternalBackupBatteryElectricAlarm extends BaseEntity {
    private String reserved1;
    private String reserved2;
    private String batteryVoltagePercent;
    private GpsGvPosition position;
    private String reserved3;
    private String extendComponentMask;
    private String csqrssi;
    private String csqber;
    private String satellites;
    private String reportCount;
    private String maxCount;
    private String backupBatteryVCC;
}
