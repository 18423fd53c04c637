package com.zw.domain.msg.t808.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

/**
 * 删除区域消息体
 */
@Data
public class DeleteArea implements T808MsgBody {

    // 区域总数
    private Integer areaSum = 0;
    // 区域ID列表
    private JSONArray areaIDs = null;
}
