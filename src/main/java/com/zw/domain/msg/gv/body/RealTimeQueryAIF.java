/*
 * Carries the network settings a real-time query returns: primary and backup APN with credentials,
 * ICCID, signal quality, cell ID, IP address and main and backup DNS.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class RealTimeQueryAIF extends BaseEntity {
    private String APN;
    private String APNUserName;
    private String APNPassword;
    private String backupAPN;
    private String backupAPNUserName;
    private String backupAPNPassword;
    private String ICCID;
    private String CSQRSSI;
    private String CSQBER;
    private String cellID;
    private String IPaddr;
    private String mainDNS;
    private String backupDNS;
    private String reserved1;
    private String reserved2;
    private String reserved3;
    private String reserved4;
}
