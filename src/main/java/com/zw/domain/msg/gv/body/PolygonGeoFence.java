/*
 * Carries a polygon geofence's ID and a serial number, both as strings.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class PolygonGeoFence extends BaseEntity {
    private String geoID;
    private String serialNumber;
}
