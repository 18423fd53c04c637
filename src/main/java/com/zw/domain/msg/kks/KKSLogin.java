/*
 * Lombok data holder carrying a login's device number, identification and time zone.
 */
package com.zw.domain.msg.kks;

import lombok.Data;

@Data
public class KKSLogin {
    private String deviceNumber;
    private Integer identification;
    private Integer timeZone;
}
