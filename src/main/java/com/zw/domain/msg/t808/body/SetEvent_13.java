/*
 * Carries an event setting: set type, number of events and a fastjson array of id and value items.
 */
package com.zw.domain.msg.t808.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 事件设置（0x8301，2013）
 */
@Data
public class SetEvent_13 implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 设置类型 */
    private Integer type;
    /** 设置总数 */
    private Integer eventSum;
    /** 事件项列表：{id,value} */
    private JSONArray eventList;
}
