/*
 * Carries an ignition-off report: report type, how long ignition was on, position, hour meter
 * count and mileage.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class VirtualFlameout extends BaseEntity {
    private String reserved;
    private String reportType;
    private String durationofIgnitionOn;
    private GpsGvPosition position;
    private String hourMeterCount;
    private String mileage;
}
