package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

/**
 * 终端提问应答消息体
 */
@Data
public class Answer implements T808MsgBody {

    // 应答流水号
    private Integer msgSNAck;
    // 答案ID
    private Integer answerID;
}
