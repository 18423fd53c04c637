/*
 * Carries report-scheduling settings from a real-time query: mode, whether no-fix reports are
 * discarded, an optional period with start and end time, check and send intervals, distance and
 * mileage triggers, corner reporting and report masks.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class RealTimeQueryALS extends BaseEntity {
    private String subATCommand;
    private String mode;
    private String discardNoFix;
    private String reserved;
    private String periodEnable;
    private String startTime;
    private String endTime;
    private String checkInterval;
    private String sendInterval;
    private String distance;
    private String mileage;
    private String reserved2;
    private String cornerReport;
    private String IGFReportInterval;
    private String ERIMask;
    private String reserved3;
    private String reserved4;
    private String reserved5;
}
