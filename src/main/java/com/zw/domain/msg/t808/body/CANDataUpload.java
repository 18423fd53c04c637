package com.zw.domain.msg.t808.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

/**
 * CAN 总线数据上传消息
 */
@Data
public class CANDataUpload implements T808MsgBody {

    // CAN 总线数据项个数
    private Integer sum;
    // CAN 总线数据接收时间
    private String time;
    // CAN 总线数据项内容
    private JSONArray datas;
}
