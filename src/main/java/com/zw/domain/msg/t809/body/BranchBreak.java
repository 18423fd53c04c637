package com.zw.domain.msg.t809.body;

import com.zw.domain.msg.t809.T809MsgBody;
import lombok.Data;
import lombok.ToString;

/**
 * @apiNote 从链路断开通知 0x9007 / 0x9101（按协议类型解析）
 */
@Data
@ToString
public class BranchBreak implements T809MsgBody {
    /** 断开原因 */
    private Integer reasonCode;
    /** 动态信息总数（协议类型4） */
    private Long dynamicInfoTotal;
    /** 开始时间（协议类型4） */
    private Long startTime;
    /** 结束时间（协议类型4） */
    private Long endTime;
}
