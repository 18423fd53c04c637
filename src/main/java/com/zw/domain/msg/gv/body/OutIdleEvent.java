/*
 * Carries an idle-exit event's motion state, idle duration, position and mileage as strings.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class OutIdleEvent extends BaseEntity {
    private String motionState;
    private String durationofIdlingStatus;
    private GpsGvPosition position;
    private String mileage;
}
