/*
 * Requests resent packages: the original message serial, how many to resend, and a fastjson array
 * of their IDs.
 */
package com.zw.domain.msg.t808.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 补传分包请求（0x8003）
 */
@Data
public class ReissueSubpackage implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 原始消息流水号 */
    private Integer initialMsgSN;
    /** 重传包总数 */
    private Integer sum;
    /** 重传包ID列表 */
    private JSONArray reissueIDs;
}
