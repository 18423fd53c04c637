/*
 * Carries the reply to a multimedia upload: the answered serial, the media ID, and a count with a
 * fastjson array of packet IDs to resend.
 */
package com.zw.domain.msg.t808.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 多媒体数据上传应答（0x8800，2011）
 */
@Data
public class MultimediaAck_11 implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 应答流水号 */
    private Integer msgSNACK;
    /** 多媒体ID */
    private Integer ID;
    /** 重传包总数 */
    private Integer sum;
    /** 重传包ID列表 */
    private JSONArray returnIDs;
}
