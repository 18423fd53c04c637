/*
 * Report body on BaseEntity with ignition-on duration, hour meter, mileage and one position.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class FlameOutEvent extends BaseEntity {
    private String durationofIgnitionOn;
    private GpsGvPosition position;
    private String hourMeterCount;
    private String mileage;
}
