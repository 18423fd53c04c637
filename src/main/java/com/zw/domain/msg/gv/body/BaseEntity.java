/*
 * Subclasses use Lombok @Data without callSuper, so their equals and hashCode ignore these shared
 * fields.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

/**
 * 移为报文公共字段：协议版本、设备IMEI、设备名称、发送时间、计数
 */
@Data
public class BaseEntity {
    private String protocolVersion;
    private String uniqueID;
    private String deviceName;
    private String sendTime;
    private String countNumber;
}
