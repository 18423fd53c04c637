/*
 * Carries a file name together with the position reported alongside it.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class ReportTheLocationInfo extends BaseEntity {
    private String reserved1;
    private String fileName;
    private GpsGvPosition position;
}
