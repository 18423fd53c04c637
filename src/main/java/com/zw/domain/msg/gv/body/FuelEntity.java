/*
 * Report body on BaseEntity holding a data length, a raw sensor data string and four reserved
 * strings.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class FuelEntity extends BaseEntity {
    private String dataLength;
    private String sensorData;
    private String reserved1;
    private String reserved2;
    private String reserved3;
    private String reserved4;
}
