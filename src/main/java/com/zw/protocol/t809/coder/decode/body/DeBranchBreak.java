/*
 * Decodes a branch-link break body whose layout depends on the platform's protocol type. Type 4
 * reads a dynamic-info total followed by start and end times. Type 0 reads a single reason code.
 * Any other type reads nothing, which leaves the BranchBreak with no fields set.
 */
package com.zw.protocol.t809.coder.decode.body;

import com.zw.domain.msg.t809.T809MsgBody;
import com.zw.domain.msg.t809.T809PlatformParam;
import com.zw.domain.msg.t809.body.BranchBreak;
import com.zw.protocol.t809.coder.decode.T809DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 主链路断开，因协议调整需固定版本使用专用对象
 *
 */
public class DeBranchBreak implements T809DeCodeBody {
    private BranchBreak branchBreak;

    /**
     *分支断开，按版本进行解析
     */
    public DeBranchBreak(ByteBuf in, T809PlatformParam platformParam) {
        branchBreak = new BranchBreak();
        // The protocol type decides how many bytes are taken from the buffer, so it must match the
        // sending platform.
        switch (platformParam.getProtocolType()){
            case 4 :
                branchBreak.setDynamicInfoTotal(CoderUtil.getInt(in));
                branchBreak.setStartTime(CoderUtil.getLong(in));
                branchBreak.setEndTime(CoderUtil.getLong(in));
                break;
            case 0 :
                branchBreak.setReasonCode(CoderUtil.getByte(in));
                break;
        }

    }

    @Override
    public T809MsgBody getMsgBody() {
        return branchBreak;
    }


}
