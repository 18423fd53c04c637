package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

/**
 * 终端通用应答消息体
 */
@Data
public class ClientGeAck implements T808MsgBody {

    // 应答流水号
    private Integer msgSNAck;
    // 应答 ID
    private Integer AckID;
    // 结果
    private Integer result;
}
