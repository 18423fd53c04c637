/*
 * Same shape as VirtualFlameout, except the duration field holds ignition-off time instead of
 * ignition-on time.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class VirtualIgnition extends BaseEntity {
    private String reserved;
    private String reportType;
    private String durationofIgnitionOff;
    private GpsGvPosition position;
    private String hourMeterCount;
    private String mileage;
}
