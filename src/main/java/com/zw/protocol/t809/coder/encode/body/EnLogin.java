/*
 * Encodes the login body as a 4-byte user ID, an 8-byte GBK password, a 32-byte GBK downlink IP
 * and a 2-byte downlink port, for 46 bytes in all.
 */
package com.zw.protocol.t809.coder.encode.body;

import com.alibaba.fastjson.JSON;
import com.zw.domain.msg.t809.T809Message;
import com.zw.domain.msg.t809.body.T809Login;
import com.zw.handle.t809.T809Manager;
import com.zw.protocol.t809.coder.encode.T809EnCodeMsg;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 主动登录及应答消息编码
 */
public class EnLogin extends T809EnCodeMsg {

    private T809Login login;

    public EnLogin(T809Message message, T809Manager t809Manager) {
        super(message.getMsgHead(), t809Manager);
        this.login = JSON.parseObject(JSON.toJSONString(message.getMsgBody()), T809Login.class);
    }

    @Override
    public ByteBuf toBody() {
        ByteBuf body = Unpooled.buffer();
        body.writeInt(login.getUserID());
        // The fixed widths are set here, so a longer password or IP is shaped to 8 or 32 bytes by
        // CoderUtil.
        body.writeBytes(CoderUtil.GBKStringToBytesByLen(login.getPassword(), 8));
        body.writeBytes(CoderUtil.GBKStringToBytesByLen(login.getDownLinkIp(), 32));
        // writeShort keeps only the low 16 bits, which covers port numbers up to 65535.
        body.writeShort(login.getDownLinkPort());
        return body;
    }
}
