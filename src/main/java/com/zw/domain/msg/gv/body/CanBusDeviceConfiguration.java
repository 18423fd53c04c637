/*
 * Groups one CAN-bus report from a device. Every reported quantity is kept as raw text, so any
 * numeric use needs parsing first, and the GPS fixes belonging to the report travel in the
 * positions list.
 */
package com.zw.domain.msg.gv.body;

import java.util.List;

import lombok.Data;

/**
 * callSuper is not set, so the Lombok-generated equals and hashCode compare only the fields
 * declared here and ignore anything inherited from BaseEntity.
 */
@Data
public class CanBusDeviceConfiguration extends BaseEntity {
    private String reportType;
    private String CANBUSDeviceState;
    private String CANBUSReportMask;
    private String VIN;
    private String ignitionKey;
    private String totalDistance;
    private String totalFuelUsed;
    private String engineRPM;
    private String vehicleSpeed;
    private String engineCoolantTemperature;
    private String fuelConsumption;
    private String fuelLevel;
    private String range;
    private String acceleratorPedalPressure;
    private String totalEngineHours;
    private String totalDrivingTime;
    private String totalEngineIdleTime;
    private String totalIdleFuelUsed;
    private String axleWeight;
    private String tachographInformation;
    private String detailedInformation;
    private String lights;
    private String doors;
    private String totalVehicleOverspeedTime;
    private String totalVehicleEngineOverspeedTime;
    private String reserved1;
    private String reserved2;
    private List<GpsGvPosition> positions;
}
