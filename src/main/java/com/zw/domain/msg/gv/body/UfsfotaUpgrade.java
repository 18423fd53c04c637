/*
 * Carries a code string and one reserved string for an upgrade report.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class UfsfotaUpgrade extends BaseEntity {
    private String code;
    private String reserved;
}
