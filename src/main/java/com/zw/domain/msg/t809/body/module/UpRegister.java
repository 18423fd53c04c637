package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** 车辆终端注册信息 */
@Data
@EqualsAndHashCode(callSuper=false)
@ToString
public class UpRegister extends MainModule {

    // 接入平台id
    private String platformId;
    // 终端厂商id
    private String producerId;
    // 终端型号
    private String terminalModelType;
    // 终端id
    private String terminalId;
    // 终端SIM卡号
    private String terminalSimcode;
}
