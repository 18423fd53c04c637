/*
 * Holds a call number and a mileage reading together with a decoded position.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class GlobalConfiguration extends BaseEntity {
    private String callNumber;
    private String mileage;
    private GpsGvPosition position;
}
