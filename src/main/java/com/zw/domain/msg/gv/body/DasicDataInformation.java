/*
 * Report body on BaseEntity carrying a device status snapshot with no position: power supply and
 * battery, signal, LED, GPS antenna, analog and digital I/O, and time-zone settings. Every value
 * is kept as an unparsed string, so callers must convert them before doing arithmetic.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class DasicDataInformation extends BaseEntity {
    private String state;
    private String ICCID;
    private String CSQRSSI;
    private String CSQBER;
    private String externalPowerSupply;
    private String externalPowerVCC;
    private String reserved;
    private String backupBatteryVCC;
    private String charging;
    private String LEDOn;
    private String GPSOnNeed;
    private String externalGPSAntenna;
    private String lastFixUTCTime;
    private String pin15Mode;
    private String analogInputVCC1;
    private String analogInputVCC2;
    private String digitalInput;
    private String digitalOutput;
    private String timeZoneOffset;
    private String daylightSaving;
    private String externalPowerVoltage;
    private String reserved2;
    private String reserved3;
    private String mainSupply;
    private String backupBatteryOn;
}
