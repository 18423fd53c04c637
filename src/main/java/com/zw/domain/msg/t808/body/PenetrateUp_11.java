/*
 * Adds the total length as a Long, this packet's length and the content bytes to PenetrateUp;
 * equals and hashCode also compare the inherited type.
 */
package com.zw.domain.msg.t808.body;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 数据上行透传（0x0900，2011）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class PenetrateUp_11 extends PenetrateUp {

    private static final long serialVersionUID = 1L;

    /** 透传消息总长度 */
    private Long msgLen;
    /** 本包长度 */
    private Integer subLen;
    /** 透传消息内容 */
    private byte[] data;
}
