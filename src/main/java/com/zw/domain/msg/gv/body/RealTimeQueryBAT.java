/*
 * Carries power status: external supply and its voltage, backup battery voltage, charging and LED
 * state, and which supply is main.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class RealTimeQueryBAT extends BaseEntity {
    private String externalPowerSupply;
    private String externalPowerVCC;
    private String reserved1;
    private String backupBatteryVCC;
    private String charging;
    private String ledOn;
    private String mainSupply;
    private String backupBatteryOn;
}
