/*
 * Carries a monitoring call's phone number, MON type, microphone and speaker settings, and the
 * position at trigger time.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class VoiceToMonitorTrigger extends BaseEntity {
    private String stealthyPhoneNumber;
    private String MONType;
    private String stealthyMicrophone;
    private String stealthySpeaker;
    private GpsGvPosition position;
}
