/*
 * Adds no fields to Message and inherits desc and data with their Lombok accessors.
 */
package com.zw.domain;

import com.zw.domain.msg.Message;

/**
 * 监控对象状态推送消息（desc + data）
 */
public class MonitorStateInfo extends Message {

    private static final long serialVersionUID = 1L;

}
