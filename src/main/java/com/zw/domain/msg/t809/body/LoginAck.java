package com.zw.domain.msg.t809.body;

import com.zw.domain.msg.t809.T809MsgBody;
import lombok.Data;
import lombok.ToString;

/**
 * @apiNote 主链路登录应答 0x1002
 */
@Data
@ToString
public class LoginAck implements T809MsgBody {
    /** 验证结果 0-成功 1-IP地址不正确 2-接入码不正确 3-用户没有注册 4-密码错误 5-资源紧张 6-其他 */
    private Integer result;
    /** 校验码 */
    private Integer verifyCode;
}
