/*
 * Carries the SIM card's ICCID returned by a real-time query.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class RealTimeQueryCID extends BaseEntity {
    private String iccid;
}
