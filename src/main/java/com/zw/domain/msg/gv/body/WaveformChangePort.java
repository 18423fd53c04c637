/*
 * Carries a wave output's ID and active state with the position of the change.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class WaveformChangePort extends BaseEntity {
    private String wave1OutputID;
    private String wave1OuptutActive;
    private GpsGvPosition position;
}
