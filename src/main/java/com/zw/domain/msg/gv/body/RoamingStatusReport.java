/*
 * Carries a roaming state string reported together with one position.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class RoamingStatusReport extends BaseEntity {
    private String roamingstate;
    private GpsGvPosition position;
}
