/*
 * Decodes a branch connection request body by reading one verify code from the buffer into a
 * BranchConnectReq.
 */
package com.zw.protocol.t809.coder.decode.body;

import com.zw.domain.msg.t809.T809MsgBody;
import com.zw.domain.msg.t809.body.BranchConnectReq;
import com.zw.protocol.t809.coder.decode.T809DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 分支建立链接，因协议调整需固定版本使用专用对象
 *
 */
public class DeBranchConnection implements T809DeCodeBody {
    private BranchConnectReq connection;


    public DeBranchConnection(ByteBuf in) {
        connection = new BranchConnectReq();
        connection.setVerifyCode(CoderUtil.getInt(in).intValue());
    }

    @Override
    public T809MsgBody getMsgBody() {
        return connection;
    }


}
