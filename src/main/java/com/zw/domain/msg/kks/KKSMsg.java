/*
 * Lombok bean pairing a message ID and serial number with an untyped Object body.
 */
package com.zw.domain.msg.kks;

import lombok.Data;

@Data
public class KKSMsg {
    private Integer msgID;
    private Integer msgSN;
    private Object body;
}
