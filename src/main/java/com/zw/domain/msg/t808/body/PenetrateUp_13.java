/*
 * Extends PenetrateUp with sub-type, parameter ID, length, reply serial, result and raw bytes,
 * plus four fastjson objects for sensor parameters, communication settings, protocol list and
 * basic info. Generated equals, hashCode and toString include the inherited type.
 */
package com.zw.domain.msg.t808.body;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 数据上行透传（0x0900，2013/F3外设）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class PenetrateUp_13 extends PenetrateUp {

    private static final long serialVersionUID = 1L;

    /** 子类型 */
    private Integer sub;
    /** 参数ID */
    private Integer id;
    /** 长度 */
    private Integer len;
    /** 应答流水号 */
    private Integer ackMSN;
    /** 结果 */
    private Integer result;
    /** 透传消息内容 */
    private byte[] data;
    /** F4传感器参数 */
    private JSONObject sensorF4;
    /** F5传感器通讯参数 */
    private JSONObject sensorF5;
    /** F6传感器通讯协议列表 */
    private JSONObject sensorF6;
    /** F8传感器基本信息 */
    private JSONObject sensorF8;
}
