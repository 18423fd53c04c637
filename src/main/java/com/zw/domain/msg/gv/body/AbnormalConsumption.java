/*
 * Report body on BaseEntity with an input id, two fuel level strings and one position.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class AbnormalConsumption extends BaseEntity {
    private String inputID;
    private String ignitionOffFuelLevel;
    private String currentFuelLevel;
    private GpsGvPosition position;
}
