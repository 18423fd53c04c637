package com.zw.domain.msg.t809.body;

import com.zw.domain.msg.t809.T809MsgBody;
import lombok.Data;
import lombok.ToString;

/**
 * @apiNote 发送车辆定位信息数量通知 0x1101
 */
@Data
@ToString
public class TotalSendBreak implements T809MsgBody {
    /** 车辆定位信息总数 */
    private Integer total;
    /** 开始时间 */
    private Long startTime;
    /** 结束时间 */
    private Long endTime;
}
