/*
 * Report body on BaseEntity that adds only a serial number string.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class CommonResp extends BaseEntity {
    private String serialNumber;
}
