/*
 * Carries the signal strength and bit error rate from a CSQ query.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class RealTimeQueryCSQ extends BaseEntity {
    private String csqrssi;
    private String csqber;
}
