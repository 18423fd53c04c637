/*
 * Carries GPS settings from a real-time query: on-need mode, report masks, external antenna state
 * and the last fix's UTC time, all as strings.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class RealTimeQueryGPS extends BaseEntity {
    private String gpsOnNeed;
    private String reserved1;
    private String reserved2;
    private String reportCompositionMask;
    private String reserved3;
    private String externalGPSAntenna;
    private String lastFixUTCTime;
    private String reportItemsMask;
    private String friReportMask;
}
