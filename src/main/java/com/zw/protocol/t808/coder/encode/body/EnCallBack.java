/*
 * Encodes a callback body as one flag byte followed by the mobile number's GBK bytes.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.CallBack;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 编码消息体：0x8400 电话回拨
 */
public class EnCallBack extends T808EnCodeBody {

    private CallBack callBack;


    public EnCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeByte(callBack.getSign());
        // A null mobile gives a 1-byte body; because there is no length prefix, the body length
        // marks where the number ends.
        if (callBack.getMobile() != null) {
            body.writeBytes(CoderUtil.GBKStringToBytes(callBack.getMobile(),protocolVersions));
        }
        return body;
    }
}
