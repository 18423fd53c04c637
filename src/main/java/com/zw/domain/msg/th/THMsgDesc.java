package com.zw.domain.msg.th;

import lombok.Data;

/**
 * 天禾消息描述
 */
@Data
public class THMsgDesc {

    private Integer msgID; // 消息ID
    private String deviceId; // 设备ID
    private String sysTime; // 系统时间(上传时间)
    private String topic; // 主题(设备号)
    private String type; // 类型
    private String uuid; // 消息唯一标识

}
