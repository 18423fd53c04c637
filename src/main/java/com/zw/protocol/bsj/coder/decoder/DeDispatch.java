package com.zw.protocol.bsj.coder.decoder;

/**
 * 下发调度信息的消息体（调度内容由EnDispatch给出）
 */
public class DeDispatch {
}
