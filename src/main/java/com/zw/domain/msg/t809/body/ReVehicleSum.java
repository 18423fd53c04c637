package com.zw.domain.msg.t809.body;

import com.zw.domain.msg.t809.T809MsgBody;
import lombok.Data;
import lombok.ToString;

/**
 * @apiNote 接收定位信息数量通知
 */
@Data
@ToString
public class ReVehicleSum implements T809MsgBody {
    /** 动态信息总数 */
    private Integer dynamicInfoTotal;
    /** 开始时间 */
    private Long startTime;
    /** 结束时间 */
    private Long endTime;
}
