/*
 * Report body on BaseEntity holding a list of positions plus report id and type, battery and
 * signal readings, counters and mileage, all kept as raw strings.
 */
package com.zw.domain.msg.gv.body;

import java.util.List;

import lombok.Data;

@Data
public class AlarmConfiguration extends BaseEntity {
    private String reportID;
    private String reportType;
    private String reserved1;
    private String reserved2;
    private String batteryPercentage;
    private List<GpsGvPosition> positions;
    private String reserved3;
    private String extendComponentMask;
    private String csqrssi;
    private String csqber;
    private String satellites;
    private String maxCount;
    private String number;
    private String mileage;
}
