/*
 * Report body on BaseEntity for a report that can hold several position fixes. Every scalar is
 * kept as an unparsed String. It gathers the widest field set of these report bodies, covering
 * battery, signal, external power, hour meter, analog inputs, UART device data, I/O status and
 * alarm type.
 */
package com.zw.domain.msg.gv.body;

import java.util.List;

import lombok.Data;

@Data
public class GvGpsInfo extends BaseEntity {
    private String reportID;
    private String reportType;
    private String reserved1;
    private String reserved2;
    private String batteryPercentage;
    /**
     * Can hold several GpsGvPosition entries, each inheriting the full GvLocationMsgBody field
     * set, including its pre-created plateFormAttachInfo.
     */
    private List<GpsGvPosition> positions;
    private String extendComponentMask;
    private String csqrssi;
    private String csqber;
    private String satellites;
    private String reportCount;
    private String maxCount;
    private String reserved3;
    private String mileage;
    private String state;
    private String externalPowerVCC;
    private String number;
    private String ERIMask;
    private String externalPowerSupply;
    private String hourMeterCount;
    private String analogInput1;
    private String analogInput2;
    private String backupBatteryPercentage;
    private String deviceStatus;
    private String UARTDeviceType;
    private String UARTDeviceData;
    private String reserved;
    private String mainUARTDevice;
    private String reserved4;
    private String reserved5;
    private String reserved6;
    private String reserved7;
    private String externalPowerVoltage;
    private String ioStatus;
    private String callNumber;
    private String alarmType;
    private String lightLevel;
}
