package com.zw.domain.msg.t809.body;

import com.zw.domain.msg.t809.T809MsgBody;
import lombok.Data;
import lombok.ToString;

/**
 * @apiNote 跨域链路关闭通知
 */
@Data
@ToString
public class BranchClose implements T809MsgBody {
    // 关闭原因
    private int reasonCode;
}
