/*
 * Base for outgoing encoded messages: the constructor copies simIp and msgID from a source
 * message, and subclasses produce the body bytes through toBody.
 */
package com.zw.protocol.util;

import com.zw.domain.msg.bsj.BSJMessage;

/**
 * 编码
 *
 */
public abstract class EnCodeMsg extends BSJMessage {
    protected EnCodeMsg(BSJMessage msg) {
        this.simIp = msg.getSimIp();
        this.msgID = msg.getMsgID();
    }

    public abstract byte[] toBody();
}
