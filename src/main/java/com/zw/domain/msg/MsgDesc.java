package com.zw.domain.msg;

import java.io.Serializable;

import lombok.Data;

/**
 * 消息描述
 */
@Data
public class MsgDesc implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer msgID; // 消息ID
    private String dId; // 设备ID
    private String vId; // 监控对象ID
    private String vNo; // 监控对象名称（车牌号/人员名称）
    private String deviceNo; // 设备号
    private String type; // 类型
    private String topic; // 主题
    private String sysTime; // 系统时间 yyyy-MM-dd HH:mm:ss

}
