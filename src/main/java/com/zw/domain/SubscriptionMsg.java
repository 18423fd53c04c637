/*
 * Lombok bean holding a socket ID, device number, plate number and mobile.
 */
package com.zw.domain;

import lombok.Data;

@Data
public class SubscriptionMsg {

    private String socketId;

    private String deviceNumber;

    private String plateNumber;

    // 手机号码，可为空
    private String mobile;
}
