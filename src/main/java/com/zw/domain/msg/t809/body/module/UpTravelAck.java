package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** 上传车辆行驶记录应答 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class UpTravelAck  extends MainModule {
    /** 命令字 */
    private Integer commandType;
    /** 数据长度 */
    private Integer traveldataLength;
    /** 行驶记录数据 */
    private String traveldataInfo;
}
