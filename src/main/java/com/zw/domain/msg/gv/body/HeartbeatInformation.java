package com.zw.domain.msg.gv.body;

import lombok.Data;

/**
 * Report body that adds nothing to the BaseEntity fields.
 */
@Data
public class HeartbeatInformation extends BaseEntity {

}
