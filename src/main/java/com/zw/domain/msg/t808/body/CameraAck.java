/*
 * Answers an immediate-photo command with the serial number it replies to and a result code. sum
 * and list are set separately, so whoever fills them must keep the count equal to the list size.
 */
package com.zw.domain.msg.t808.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 摄像头立即拍摄命令应答（0x0805）
 */
@Data
public class CameraAck implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 应答流水号 */
    private Integer msgSNAck;
    /** 结果 */
    private Integer result;
    /** 多媒体ID个数 */
    private Integer sum;
    /** 多媒体ID列表 */
    private JSONArray list;
}
