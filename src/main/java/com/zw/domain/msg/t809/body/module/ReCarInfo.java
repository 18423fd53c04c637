/*
 * Message module that extends MainModule with one vehicle's static record.
 */
package com.zw.domain.msg.t809.body.module;

import lombok.Data;

@Data
public class ReCarInfo extends MainModule {

    private VehicleStatic vehicle;
}
