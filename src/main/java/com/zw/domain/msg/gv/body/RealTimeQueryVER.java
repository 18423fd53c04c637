/*
 * Carries the device type and its software and hardware versions as strings.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class RealTimeQueryVER extends BaseEntity {
    private String deviceType;
    private String softwareVersion;
    private String hardwareVersion;
}
