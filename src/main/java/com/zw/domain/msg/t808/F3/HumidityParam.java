/*
 * Inherits every field and the Lombok accessors, equals and hashCode of EratureParam, adding only
 * its own serialVersionUID.
 */
package com.zw.domain.msg.t808.F3;

/**
 * 湿度传感器参数（参数ID 0xF326-0xF329，56字节），与温度传感器参数结构相同（高、低阈值为湿度）
 */
public class HumidityParam extends EratureParam {

    private static final long serialVersionUID = 1L;
}
