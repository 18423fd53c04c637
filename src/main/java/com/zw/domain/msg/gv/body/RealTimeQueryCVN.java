/*
 * Carries a CAN100 unit's software version string plus four reserved strings.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class RealTimeQueryCVN extends BaseEntity {
    private String can100SWVersion;
    private String reserved;
    private String reserved1;
    private String reserved2;
    private String reserved3;
}
