package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

/**
 *  平台通用应答消息体
 */
@Data
public class DeviceGeAck implements T808MsgBody {

    // 应答流水号
    private Integer msgSNACK = 0;
    // 应答 ID，即对应的终端消息的 ID
    private Integer answerIDACK = 0;
    // 结果
    private Integer result = 0;
}
