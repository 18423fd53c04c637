/*
 * Report body on BaseEntity with ignition-off duration, hour meter, mileage, one position and a
 * reserved field.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class IgnitionEvent extends BaseEntity {
    private String durationofIgnitionOff;
    private GpsGvPosition position;
    private String hourMeterCount;
    private String mileage;
    private String reserved1;
}
