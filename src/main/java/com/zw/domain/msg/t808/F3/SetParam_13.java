/*
 * Message body holding a parameter count and parameter items, with Lombok-generated accessors.
 */
package com.zw.domain.msg.t808.F3;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

/**
 * 参数设置
 */
@Data
public class SetParam_13 implements T808MsgBody {
    // 设置参数总数
    private Integer parametersCount;

    /**
     * Parameter items, held as an untyped fastjson array.
     */
    private JSONArray paramItems;
}
