/*
 * Extends MsgDesc with brand and a msgId field that is separate from the inherited msgID; equals
 * and hashCode include the parent's fields.
 */
package com.zw.domain.msg;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 视频消息描述
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VideoMsgDesc extends MsgDesc {

    private static final long serialVersionUID = 1L;

    private Integer msgId; // 消息ID
    private String brand; // 车牌号

}
