package com.zw.protocol.t809.coder.decode;

import com.zw.domain.msg.t809.T809MsgBody;

/**
 * 消息体解析
 * 不同的消息不同的解析
 *
 */
public interface T809DeCodeBody {


    /**
     * 获取解析后的消息体
     */
    T809MsgBody getMsgBody();
}
