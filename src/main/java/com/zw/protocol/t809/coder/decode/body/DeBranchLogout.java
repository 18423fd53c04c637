/*
 * Decodes a branch logout body by reading one verify code from the buffer into a BranchLogout.
 */
package com.zw.protocol.t809.coder.decode.body;

import com.zw.domain.msg.t809.T809MsgBody;
import com.zw.domain.msg.t809.body.BranchLogout;
import com.zw.protocol.t809.coder.decode.T809DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 分支退网
 *
 */
public class DeBranchLogout implements T809DeCodeBody {
    private BranchLogout logout;

    public DeBranchLogout(ByteBuf in) {
        logout = new BranchLogout();
        //验证码
        logout.setVerifyCode(CoderUtil.getInt(in).intValue());
    }

    @Override
    public T809MsgBody getMsgBody() {
        return logout;
    }
}
