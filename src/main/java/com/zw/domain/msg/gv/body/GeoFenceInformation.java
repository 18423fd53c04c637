/*
 * Holds a geofence ID and serial number on top of the BaseEntity fields.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class GeoFenceInformation extends BaseEntity {
    private String gEOID;
    private String serialNumber;
}
