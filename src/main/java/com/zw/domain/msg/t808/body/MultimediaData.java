/*
 * Adds a position report and the raw media bytes to the multimedia event fields; generated equals,
 * hashCode and toString include the parent's fields.
 */
package com.zw.domain.msg.t808.body;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 多媒体数据上传（0x0801）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class MultimediaData extends MultimediaEvent {

    private static final long serialVersionUID = 1L;

    /** 位置信息汇报 */
    private T808GpsInfo gpsInfo;
    /** 多媒体数据包 */
    private byte[] data;
}
