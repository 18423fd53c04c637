/*
 * Looks up a message header object by a message ID given as text.
 */
package com.zw.protocol.service.jtb;

public interface MsgHeadJTBService {

	public MsgHeadJTB getMsgHeadJTB(String name);
}
