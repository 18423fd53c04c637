/*
 * Carries the device's time zone offset and daylight-saving setting as strings.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class RealTimeQueryTMZ extends BaseEntity {
    private String timeZoneOffset;
    private String daylightSaving;
}
