/*
 * Adds nothing to GvLocationMsgBody except its own serial version ID.
 */
package com.zw.domain.msg.th;

import com.zw.domain.msg.gv.GvLocationMsgBody;

/**
 * 天禾位置消息体，与GV位置消息体结构相同
 */
public class ThLocationMessageBody extends GvLocationMsgBody {

    private static final long serialVersionUID = 1L;

}
