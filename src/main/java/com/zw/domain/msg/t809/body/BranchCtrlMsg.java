/*
 * Control message body pairing a vehicle and sub-type with a raw byte payload.
 */
package com.zw.domain.msg.t809.body;

import com.zw.domain.msg.t809.T809MsgBody;
import lombok.Data;
import lombok.ToString;

/**
 * @apiNote 跨域控制消息
 */
@Data
@ToString
public class BranchCtrlMsg implements T809MsgBody {
    /** 车辆编号 */
    private String vehicleName;
    /** 车辆颜色 */
    private Integer vehicleColor;
    /** 子业务类型 */
    private Integer dataType;
    /** 数据长度 */
    private Long dataLength;

    /**
     * dataLength is stored separately, not derived from this array.
     */
    private byte[] data;

}
