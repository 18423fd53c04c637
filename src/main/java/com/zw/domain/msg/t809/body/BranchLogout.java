package com.zw.domain.msg.t809.body;

import com.zw.domain.msg.t809.T809MsgBody;
import lombok.Data;
import lombok.ToString;

/**
 * @apiNote 下级平台发起的注销请求
 */
@Data
@ToString
public class BranchLogout implements T809MsgBody {
    /** 验证码 */
    private int verifyCode;
}
