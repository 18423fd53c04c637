package com.zw.domain.msg.t809.body;

import lombok.Data;

import java.io.Serializable;

/**
 * 补传管理：保存的 0x1207 申请交换指定车辆定位信息
 */
@Data
public class ExchangeManagerInfo implements Serializable {
    /** 0x1207 消息体，data 为 {startTime, endTime} */
    private MainVehicleInfo info;

    /** 申请交换的结束时间，取自 info.data.endTime；没有时为 0 */
    public long getEndTime() {
        Long endTime = info == null || info.getData() == null ? null : info.getData().getLong("endTime");
        return endTime == null ? 0L : endTime;
    }
}
