package com.zw.domain.msg.bd;

import com.zw.domain.msg.MsgBean;

/**
 * 北斗上报messageBody接口
 */
public interface BDMsgBody extends MsgBean {

}
