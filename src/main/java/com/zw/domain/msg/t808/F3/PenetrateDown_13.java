package com.zw.domain.msg.t808.F3;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

/**
 * 重杆数据穿透下发指令
 */
@Data
public class PenetrateDown_13 implements T808MsgBody {
    // 数据类型
    private Integer type;
    // 数据内容
    private byte[] data;

    // 传感器总数量
    private Integer sum;
    // 传感器参数
    private JSONArray sensorDatas;
}
