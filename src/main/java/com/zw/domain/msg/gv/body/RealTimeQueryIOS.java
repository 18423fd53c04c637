/*
 * Carries I/O state: pin 15 mode, two analog input voltages, and the digital input and output
 * values.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class RealTimeQueryIOS extends BaseEntity {
    private String pin15Mode;
    private String analogInputVCC1;
    private String analogInputVCC2;
    private String digitalInput;
    private String digitalOutput;
}
