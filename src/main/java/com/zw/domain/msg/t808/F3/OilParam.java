/*
 * Holds oil or pressure sensor parameters: inertia compensation, smoothing, upload interval, K and
 * B correction, range, fuel or hydraulic type, measurement function, three tank dimensions, and
 * limits on refuel and leak time and amount. Four reserved byte arrays are preallocated at 12, 2,
 * 2 and 10 zero bytes between the numeric fields, so they are non-null unless a setter replaces
 * them; every numeric field is a boxed Integer that starts null.
 */
package com.zw.domain.msg.t808.F3;

import java.io.Serializable;

import lombok.Data;

/**
 * 油量/压力传感器参数（参数ID 0xF341/0xF342/0xF345/0xF346，查询应答0xF445，56字节）
 */
@Data
public class OilParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 惯性补偿使能 */
    private Integer inertiaCompEn;
    /** 平滑系数 */
    private Integer smoothing;
    /** 自动上传间隔 */
    private Integer autoInterval;
    /** 输出修正系数K */
    private Integer outputCorrectionK;
    /** 输出修正系数B */
    private Integer outputCorrectionB;
    /** 预留（12字节） */
    private byte[] reservedItem1 = new byte[12];
    /** 量程 */
    private Integer range;
    /** 预留（2字节） */
    private byte[] reservedItem2 = new byte[2];
    /** 燃油/液压类型 */
    private Integer oilType;
    /** 测量函数 */
    private Integer measureFun;
    /** 尺寸1 */
    private Integer tankSize1;
    /** 尺寸2 */
    private Integer tankSize2;
    /** 尺寸3 */
    private Integer tankSize3;
    /** 预留（2字节） */
    private byte[] reservedItem3 = new byte[2];
    /** 最大加油/加气时间 */
    private Integer maxAddTime;
    /** 最大加油/加气量 */
    private Integer maxAddOil;
    /** 最大漏油/漏气时间 */
    private Integer maxDelTime;
    /** 最大漏油/漏气量 */
    private Integer maxDelOil;
    /** 预留（10字节） */
    private byte[] reservedItem4 = new byte[10];
}
