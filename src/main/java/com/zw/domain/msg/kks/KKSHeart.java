/*
 * Holds a heartbeat's terminal status, voltage level, GSM signal strength and language as
 * integers.
 */
package com.zw.domain.msg.kks;

import lombok.Data;

@Data
public class KKSHeart {
    private Integer deviceStatus; // 终端信息
    private Integer voltage; // 电压等级
    private Integer signal; // GSM信号强度
    private Integer language; // 语言
}
