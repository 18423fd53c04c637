package com.zw.domain.msg.t809.body;

import com.zw.domain.msg.t809.T809MsgBody;
import com.zw.domain.msg.t809.body.module.MainModule;
import lombok.Data;
import lombok.ToString;

/**
 * @apiNote 809下级平台上报车辆信息处理信息推送
 */
@Data
@ToString
public class BranchVehicleInfo implements T809MsgBody {
    /** 车牌号 */
    private String vehicleNo;
    /** 颜色 */
    private Integer vehicleColor;
    /** 数据类型 */
    private Integer dataType;
    /** 数据长度 */
    private Integer dataLength;
    /** 实体 */
    private MainModule data;
}
