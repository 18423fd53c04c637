/*
 * Report body on BaseEntity that adds only a power-on type string.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class BootEvent extends BaseEntity {
    private String powerOnType;
}
