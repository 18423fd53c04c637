/*
 * Carries a sensor's protocol, software and hardware versions, followed by four reserved strings.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class RealTimeQueryUVN extends BaseEntity {
    private String sensorProtocolVersion;
    private String sensorSWVersion;
    private String sensorHWVersion;
    private String reserved1;
    private String reserved2;
    private String reserved3;
    private String reserved4;
}
