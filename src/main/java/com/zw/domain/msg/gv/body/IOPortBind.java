/*
 * Report body on BaseEntity that adds a binding id and a serial number.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class IOPortBind extends BaseEntity {
    private String iobid;
    private String serialNumber;
}
