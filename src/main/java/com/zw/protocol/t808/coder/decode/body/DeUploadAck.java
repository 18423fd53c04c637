/*
 * Reads two single-byte fields, the upgrade type and then the result, into an UploadAck that
 * getBody returns; no body size is needed because both fields have a fixed size.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.UploadAck;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 平台消息体类：0x0108 终端升级结果通知
 */
public class DeUploadAck extends DeCodeBody {

    private UploadAck ack = new UploadAck();

    public DeUploadAck(ByteBuf buf) {
        ack.setUploadType(CoderUtil.getByte(buf));
        ack.setResult(CoderUtil.getByte(buf));
    }

    @Override
    public T808MsgBody getBody() {
        return ack;
    }
}
