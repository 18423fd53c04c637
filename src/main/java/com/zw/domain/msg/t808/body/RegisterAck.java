/*
 * Carries the registration reply: the answered serial, a result code and, on success, the auth
 * code; the all-args constructor takes them in that order.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 终端注册应答（0x8100）
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RegisterAck implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 应答流水号 */
    private Integer msgSNACK;
    /** 结果：0成功，1车辆已被注册，2数据库中无该车辆，3终端已被注册，4数据库中无该终端 */
    private Integer regRet;
    /** 鉴权码，成功时才有 */
    private String authCode;
}
