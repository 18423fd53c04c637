package com.zw.domain.msg.t809.body.module;

import com.zw.domain.msg.t809.T809MsgBody;

/**
 * Declares no state, so subclasses that ignore it in equals lose nothing.
 */
public class MainModule implements T809MsgBody {   //报文体中业务数据类型中的<<主要业务类型和子业务类型>>
}
