package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** 从业人员信息 解析
 * 消息体:
 * STRING[32]     驾驶员姓名
 * STRING[32]     从业资格证
 * STRING[32]     驾驶证号码
 * STRING[32]     驾驶员归属
 * */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class T809DriverInfo  extends MainModule {

    /**
     * The four fields match the four STRING[32] items above, in the same order.
     */
    private String driverName;
    private String driverId;
    private String licence;
    private String orgName;
}
