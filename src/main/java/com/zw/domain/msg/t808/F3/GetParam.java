package com.zw.domain.msg.t808.F3;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

/**
 * 获取参数
 */
@Data
public class GetParam implements T808MsgBody {
    // 参数项编号
    private JSONArray paramIDs;
    // 参数项长度
    private JSONArray paramLengths;
    // 参数总数
    private Integer paramSum;
}
