package com.zw.domain.msg.t809.body;

import com.zw.domain.msg.t809.T809MsgBody;
import lombok.Data;
import lombok.ToString;

/**
 * @apiNote 从链路连接应答 0x9002
 */
@Data
@ToString
public class BranchConnectionAck implements T809MsgBody {
    /** 验证结果 0-成功 1-校验码错误 2-资源紧张 3-其他 */
    private Integer result;
}
