/*
 * Extends the location body with accuracy, terminal version, a reserved field and a list of
 * GpsGvLBS entries.
 */
package com.zw.domain.msg.gv.body;

import com.zw.domain.msg.gv.GvLocationMsgBody;

import java.util.List;

import lombok.Data;

@Data
public class GpsGvPosition extends GvLocationMsgBody {
    private String gpsAccuracy;
    private List<GpsGvLBS> lbsList;
    private String terminalVersion;
    private String reserved;
}
