/*
 * Carries a real-time operation's sub-command and serial number as strings.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class RealTimeOperation extends BaseEntity {
    private String subCommand;
    private String serialNumber;
}
