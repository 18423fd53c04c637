package com.zw.domain.msg.gv.body;

import java.util.List;

import lombok.Data;

/**
 * Report body on BaseEntity with an id and its report type, a count, mileage, reserved strings and
 * a list of positions.
 */
@Data
public class IDAuthentication extends BaseEntity {
    private String reserved1;
    private String id;
    private String idReportType;
    private String number;
    private List<GpsGvPosition> positions;
    private String mileage;
    private String reserved3;
    private String reserved4;
    private String reserved5;
    private String reserved6;
}
