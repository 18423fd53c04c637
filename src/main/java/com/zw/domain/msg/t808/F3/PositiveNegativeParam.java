package com.zw.domain.msg.t808.F3;

/**
 * 正负重算法参数
 */
public class PositiveNegativeParam {
    // 上电自动使能
    private Integer enable;

}
