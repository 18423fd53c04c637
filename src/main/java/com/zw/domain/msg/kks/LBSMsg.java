/*
 * Lombok data holder for an LBS message: a time string, MCC, MNC, one LAC/CI/RSSI triple, six
 * numbered N-prefixed triples, then leadTime and language.
 */
package com.zw.domain.msg.kks;

import lombok.Data;

@Data
public class LBSMsg {
    private String time;
    private Integer MCC;
    private Integer MNC;
    private Integer LAC;
    private Integer CI;
    private Integer RSSI;
    /**
     * Triples 1 through 6 share one layout, and each numeric suffix groups its own NLAC, NCI and
     * NRSSI.
     */
    private Integer NLAC1;
    private Integer NCI1;
    private Integer NRSSI1;
    private Integer NLAC2;
    private Integer NCI2;
    private Integer NRSSI2;
    private Integer NLAC3;
    private Integer NCI3;
    private Integer NRSSI3;
    private Integer NLAC4;
    private Integer NCI4;
    private Integer NRSSI4;
    private Integer NLAC5;
    private Integer NCI5;
    private Integer NRSSI5;
    private Integer NLAC6;
    private Integer NCI6;
    private Integer NRSSI6;
    private Integer leadTime;
    private Integer language;

}
