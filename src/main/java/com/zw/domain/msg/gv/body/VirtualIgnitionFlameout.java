/*
 * Carries a report ID, a count string, a list of GpsGvPosition entries and mileage.
 */
package com.zw.domain.msg.gv.body;

import java.util.List;

import lombok.Data;

@Data
public class VirtualIgnitionFlameout extends BaseEntity {
    private String reserved1;
    private String reportID;
    private String number;
    private List<GpsGvPosition> positions;
    private String mileage;
}
