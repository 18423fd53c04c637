package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

/**
 * 终端数据压缩上传消息体
 */
@Data
public class Compress implements T808MsgBody {

    // 数据长度
    private Long len;
    // 压缩数据
    private byte[] data;
}
