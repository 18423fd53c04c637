/*
 * Report body on BaseEntity holding a list of GpsGvLBS entries rather than GpsGvPosition fixes,
 * along with fix and trigger types and battery, signal and count fields kept as raw strings.
 */
package com.zw.domain.msg.gv.body;

import java.util.List;

import lombok.Data;

@Data
public class GvLBSInfo extends BaseEntity {
    private String fixType;
    private List<GpsGvLBS> lbs;
    private String triggerType;
    private String reportType;
    private String batteryPercentage;
    private String lightLevel;
    private String reserved;
    private String reserved1;
    private String reserved2;
    private String extendComponentMask;
    private String csqrssi;
    private String csqber;
    private String satellites;
    private String reportCount;
    private String maxCount;
}
