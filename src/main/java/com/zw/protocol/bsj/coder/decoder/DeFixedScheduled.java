package com.zw.protocol.bsj.coder.decoder;

/**
 * 下发定时跟踪的消息体（上报间隔和次数由EnFixedScheduled给出）
 */
public class DeFixedScheduled {
}
