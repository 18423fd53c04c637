/*
 * Adds nothing to GvLocationMsg except its own serial version ID.
 */
package com.zw.domain.msg.th;

import com.zw.domain.msg.gv.GvLocationMsg;

/**
 * 天禾位置消息，与GV位置消息结构相同
 */
public class ThLocationMessage<T> extends GvLocationMsg<T> {

    private static final long serialVersionUID = 1L;

}
