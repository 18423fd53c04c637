package com.zw.domain.msg.t808.F3;

import lombok.Getter;
import lombok.Setter;

/**
 * 正向重量检测算法
 */
@Getter
@Setter
public class PositiveParam {
    // 卸载补偿
    private Integer compensatingEnable;
    // 保留字段
    private byte[] keep1;
    // 自动采集时间
    private Integer automaticUploadTime;
    // 正向补偿系数
    private Integer compensationFactorK;
    // 正向常数项
    private Integer compensationFactorB;
    // 保留字段
    private byte[] keep2;

}
