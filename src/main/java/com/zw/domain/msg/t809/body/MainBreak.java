package com.zw.domain.msg.t809.body;

import com.zw.domain.msg.t809.T809MsgBody;
import lombok.Data;
import lombok.ToString;

/**
 * @apiNote 主链路断开通知 0x1007
 */
@Data
@ToString
public class MainBreak implements T809MsgBody {
    /** 错误代码 */
    private Integer errorCode;
}
