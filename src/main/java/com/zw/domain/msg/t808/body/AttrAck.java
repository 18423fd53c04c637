package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

/**
 * 查询设备属性应答消息体
 */
@Data
public class AttrAck implements T808MsgBody {

    // 设备类型
    private Integer deviceType;
    // 制造商
    private String manufacturerId;
    // 设备型号
    private String deviceModule;
    // 设备号
    private String deviceNumber;
    // ICCID
    private String ICCID;
    // 设备硬件版本
    private String deviceHardwareVersions;
    // 设备固件版本
    private String deviceFirmwareVersions;
    // GNSS 模块参数
    private Integer GNSSModuleParam;
    // 通信模块参数
    private Integer communicationModuleParam;
}
