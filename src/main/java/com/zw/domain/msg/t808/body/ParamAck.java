/*
 * Answers a parameter query with the serial number it replies to and a count. The params array
 * holds {id,len,value} objects, and paramSum must match its size.
 */
package com.zw.domain.msg.t808.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 查询终端参数应答（0x0104）
 */
@Data
public class ParamAck implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 应答流水号 */
    private Integer msgSNAck;
    /** 应答参数个数 */
    private Integer paramSum;
    /** 参数项列表：{id,len,value} */
    private JSONArray params;
}
