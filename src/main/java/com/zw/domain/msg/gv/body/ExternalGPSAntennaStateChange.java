/*
 * Report body on BaseEntity pairing an antenna state string with one position.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class ExternalGPSAntennaStateChange extends BaseEntity {
    private String externalGPSAntenna;
    private GpsGvPosition position;
}
