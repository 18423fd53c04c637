/*
 * Decodes a disconnect notice body into a BranchBreak. Unlike DeBranchBreak, it always reads a
 * single reason code, whatever the platform's protocol type.
 */
package com.zw.protocol.t809.coder.decode.body;

import com.zw.domain.msg.t809.T809MsgBody;
import com.zw.domain.msg.t809.T809PlatformParam;
import com.zw.domain.msg.t809.body.BranchBreak;
import com.zw.protocol.t809.coder.decode.T809DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 服务端发起主链路断开，内容解析一致
 *
 */
public class DeBranchDisconnectInformBreak implements T809DeCodeBody {

    private BranchBreak branchBreak;

    public DeBranchDisconnectInformBreak(ByteBuf in, T809PlatformParam platformParam) {
        branchBreak = new BranchBreak();
        branchBreak.setReasonCode(CoderUtil.getByte(in));
    }

    @Override
    public T809MsgBody getMsgBody() {
        return branchBreak;
    }
}
