/*
 * Data carrier for a T808 message body: the answered serial number, the item total and the search
 * items as a JSON array, with accessors generated by Lombok.
 */
package com.zw.domain.msg.t808.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 存储多媒体数据检索应答（0x0802）
 */
@Data
public class MultimediaSearchAck implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 应答流水号 */
    private Integer msgSN;
    /** 多媒体数据总项数 */
    private Integer sum;
    /** 检索项：多媒体ID、类型、通道ID、事件项编码、位置信息 */
    private JSONArray searchDatas;
}
