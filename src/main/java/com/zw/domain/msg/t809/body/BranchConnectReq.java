package com.zw.domain.msg.t809.body;

import com.zw.domain.msg.t809.T809MsgBody;
import lombok.Data;
import lombok.ToString;

/**
 * @apiNote 建立数据通信链路请求
 */
@Data
@ToString
public class BranchConnectReq implements T809MsgBody {
    /** 验证码 */
    private int verifyCode;
}
