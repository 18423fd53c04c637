/*
 * Contract for an object that decodes and returns a BD message body.
 */
package com.zw.protocol.service.bd;

import com.zw.domain.msg.bd.BDMsgBody;

public interface DecoderServer {
	
	/**
	 * 解码
	 */
	BDMsgBody getBody();
	
}
