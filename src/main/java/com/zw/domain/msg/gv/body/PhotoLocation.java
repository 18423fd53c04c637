/*
 * Pairs a camera ID and photo time with a GpsGvPosition; the remaining fields are reserved
 * strings.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class PhotoLocation extends BaseEntity {
    private String cameraID;
    private String reserved;
    private String photoTime;
    private GpsGvPosition position;
    private String reserved1;
    private String reserved2;
    private String reserved3;
    private String reserved4;
}
