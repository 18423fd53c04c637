/*
 * Holds electricity parameters: terminal, driving and refrigeration levels sit between two
 * reserved byte arrays, which, unlike the reserves in the other F3 parameter beans, start null
 * rather than preallocated.
 */
package com.zw.domain.msg.t808.F3;

import java.io.Serializable;

import lombok.Data;

/**
 * 电量参数（参数ID 0xF34A，56字节）
 */
@Data
public class ElectricitySet implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 预留（keep1与keep2共50字节） */
    private byte[] keep1;
    /** 终端电量 */
    private Integer deviceElectricity;
    /** 行驶电量 */
    private Integer drivingElectricity;
    /** 冷藏电量 */
    private Integer coldStorageElectricity;
    /** 预留 */
    private byte[] keep2;
}
