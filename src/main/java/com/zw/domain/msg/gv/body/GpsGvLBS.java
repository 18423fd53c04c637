/*
 * Holds one cell-tower record. getPosition fills only mcc, mnc, lac and cellid.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class GpsGvLBS {
    private String mcc;
    private String mnc;
    private String lac;
    private String cellid;
    private String rxlevel;
    private String resserved;
}
