/*
 * Carries a hardware fault code and its position, alongside reserved string fields.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class RealTimeQueryEXP extends BaseEntity {
    private String reserved1;
    private String reserved2;
    private String reservedParameters;
    private String hwfaultCode;
    private GpsGvPosition position;
}
