/*
 * Holds one temperature-alarm report as raw strings plus its GPS positions. Voltages, mileage and
 * sensor data need parsing before any numeric use.
 */
package com.zw.domain.msg.gv.body;

import java.util.List;

import lombok.Data;

/**
 * callSuper is not set, so the generated equals and hashCode use only these fields and not those
 * inherited from BaseEntity.
 */
@Data
public class TemperatureAlarm extends BaseEntity {
    private String alarmID;
    private String serialNumber;
    private String reserved1;
    private String externalPowerVCC;
    private String reportID;
    private String number;
    private List<GpsGvPosition> positions;
    private String mileage;
    private String hourMeterCount;
    private String analogInputVCC1;
    private String analogInputVCC2;
    private String digitalInput;
    private String digitalOutput;
    private String reserved2;
    private String reserved3;
    private String reserved4;
    private String temperatureSensorDeviceID;
    private String reserved5;
    private String temperatureSensorDeviceData;
}
