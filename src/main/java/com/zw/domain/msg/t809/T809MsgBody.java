/*
 * Marker type for T809 message bodies; it adds no members to MsgBean.
 */
package com.zw.domain.msg.t809;

import com.zw.domain.msg.MsgBean;

public interface T809MsgBody extends MsgBean {}
