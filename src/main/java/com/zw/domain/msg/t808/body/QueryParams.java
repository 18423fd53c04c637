/*
 * Asks for specific terminal parameters. paramItems lists the IDs wanted, and paramSum should
 * equal its size.
 */
package com.zw.domain.msg.t808.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 查询指定终端参数（0x8106）
 */
@Data
public class QueryParams implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 参数总数 */
    private Integer paramSum;
    /** 参数ID列表 */
    private JSONArray paramItems;
}
