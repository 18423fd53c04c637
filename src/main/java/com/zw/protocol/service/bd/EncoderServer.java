/*
 * Contract for turning a BD message body into a Netty ByteBuf.
 */
package com.zw.protocol.service.bd;

import com.zw.domain.msg.bd.BDMsgBody;

import io.netty.buffer.ByteBuf;

public interface EncoderServer {
	
 /**
   * 编码
   */
  ByteBuf onEncode(BDMsgBody msgBody);

}
