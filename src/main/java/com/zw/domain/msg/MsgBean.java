package com.zw.domain.msg;

import java.io.Serializable;

/**
 * 消息对象标记接口
 */
public interface MsgBean extends Serializable {

}
