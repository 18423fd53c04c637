package com.zw.domain.msg.t808;

import java.io.Serializable;

/**
 * 808消息体标记接口
 */
public interface T808MsgBody extends Serializable {
}
