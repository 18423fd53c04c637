/*
 * Holder for the one flag string that opens a message.
 */
package com.zw.domain.msg.th;

import lombok.Data;

/**
 * 天禾消息头：数据包的标志("12289"为V1文本，"$"、"X"、"Y"、"Z"为位置数据包)
 */
@Data
public class THMsgHead {

    private String head; // 数据包标志

}
