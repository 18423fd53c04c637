/*
 * Base video module holding a channel id and avitemType, which RealVideoStartUp extends.
 */
package com.zw.domain.msg.t809.body.module;

import lombok.Data;

@Data
public class RealVideoMsg extends MainModule {
    private Integer channelId;

    private Integer avitemType;
}
