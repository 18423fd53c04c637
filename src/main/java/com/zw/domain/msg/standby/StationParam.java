package com.zw.domain.msg.standby;

import java.io.Serializable;

import lombok.Data;

/**
 * 定位报站参数（参数ID 0xF308），设置参数时 paramValue 的内容
 */
@Data
public class StationParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 同步时间 HHmmss（可带冒号） */
    private String requiteTime;
    /** 定位报站用编号 */
    private Integer locationNumber;
    /** 定位报站模式 */
    private Integer locationPattern;
    /** 定位报站时间个数 */
    private Integer locationTimeNum;
    /** 定位报站时间（BCD），个数为0时不写 */
    private String locationTime;
}
