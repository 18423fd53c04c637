/*
 * Sends a question to the terminal with a flag value. answers holds the candidate replies as
 * {id,value} objects in the order they are offered.
 */
package com.zw.domain.msg.t808.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 提问下发（0x8302）
 */
@Data
public class SendQuiz implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 标志 */
    private Integer sign;
    /** 问题 */
    private String question;
    /** 候选答案列表：{id,value} */
    private JSONArray answers;
}
