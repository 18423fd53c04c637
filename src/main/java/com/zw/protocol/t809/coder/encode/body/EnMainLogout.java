/*
 * Encodes the logout body as a 4-byte user ID followed by an 8-byte GBK password, for 12 bytes in
 * all; it matches the first two fields of the login body.
 */
package com.zw.protocol.t809.coder.encode.body;

import com.alibaba.fastjson.JSON;
import com.zw.domain.msg.t809.T809Message;
import com.zw.domain.msg.t809.body.MainLogout;
import com.zw.handle.t809.T809Manager;
import com.zw.protocol.t809.coder.encode.T809EnCodeMsg;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 主动登出消息编码
 */
public class EnMainLogout extends T809EnCodeMsg {
    private MainLogout mainLogout;

    public EnMainLogout(T809Message message, T809Manager t809Manager) {
        super(message.getMsgHead(), t809Manager);
        this.mainLogout = JSON.parseObject(JSON.toJSONString(message.getMsgBody()), MainLogout.class);
    }

    @Override
    public ByteBuf toBody() {
        ByteBuf body = Unpooled.buffer();
        body.writeInt(mainLogout.getUserID());
        // The password takes the same fixed 8-byte width as in EnLogin.
        body.writeBytes(CoderUtil.GBKStringToBytesByLen(mainLogout.getPassword(), 8));
        return body;
    }
}
