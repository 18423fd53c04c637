/*
 * Carries a satellite count with two string arrays of satellite IDs and signal powers.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class RealTimeQueryGSV extends BaseEntity {
    private String svcount;
    private String[] SVID;
    private String[] SVPower;
}
