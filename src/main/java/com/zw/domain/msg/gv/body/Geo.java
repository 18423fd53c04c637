/*
 * Lombok bean for one geofence setting, with centre coordinates, radius, check interval and output
 * control all kept as strings; unlike the report bodies, it does not extend BaseEntity.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class Geo {
    private String geo;
    private String geoId;
    private String reportMode;
    private String longitude;
    private String latitude;
    private String radius;
    private String checkInterval;
    private String outputID;
    private String outputStatus;
    private String duration;
    private String toggleTimes;
    private String reserved1;
    private String reserved2;
    private String reserved3;
    private String reserved4;
}
