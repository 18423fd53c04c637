/*
 * Serializable Lombok pair of a MsgDesc header and a LocationMessageData parameterized by T, so
 * the payload type is fixed at each use.
 */
package com.zw.domain.msg.gv;

import com.zw.domain.LocationMessageData;
import com.zw.domain.msg.MsgDesc;

import java.io.Serializable;

import lombok.Data;

/**
 * 位置消息：消息描述和位置数据（缓存至redis的位置信息）
 */
@Data
public class GvLocationMsg<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private MsgDesc desc;

    private LocationMessageData<T> data;

}
