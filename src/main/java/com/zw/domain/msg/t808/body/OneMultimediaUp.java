/*
 * Requests upload of one stored media item by its ID. deleteSign controls whether the terminal
 * removes it afterwards.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 单条存储多媒体数据检索上传命令（0x8805）
 */
@Data
public class OneMultimediaUp implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 多媒体ID */
    private Integer ID;
    /** 删除标志 */
    private Integer deleteSign;
}
