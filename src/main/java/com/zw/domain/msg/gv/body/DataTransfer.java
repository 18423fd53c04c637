/*
 * Report body on BaseEntity carrying a report type, a data string for the backend, one position
 * and several reserved fields, all kept as unparsed strings.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class DataTransfer extends BaseEntity {
    private String reportType;
    private String reserved1;
    private String reserved2;
    private String dataToTheBackendServer;
    private GpsGvPosition position;
    private String reserved3;
    private String reserved4;
    private String reserved5;
    private String reserved6;
}
