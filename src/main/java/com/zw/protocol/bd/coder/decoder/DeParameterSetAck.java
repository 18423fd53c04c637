/*
 * Fills a ParameterSetAck from the split fields of an S6 reply; the fields after the first two are
 * optional.
 */
package com.zw.protocol.bd.coder.decoder;

import com.zw.domain.msg.bd.BDMsgBody;
import com.zw.domain.msg.bd.body.ParameterSetAck;
import com.zw.protocol.service.bd.DecoderServer;

/**
 * 参数下发回复(S6)，与下发的[T6,用户地址,流水号,指令]对应：[S6,用户地址,流水号,回复结果]
 */
public class DeParameterSetAck implements DecoderServer {

	ParameterSetAck ack = new ParameterSetAck();

	public DeParameterSetAck(String[] msg, int flag) {
		ack.setProtocolType(msg[0]);
		ack.setUserCode(msg[1]);
		if (msg.length > 2) {
			ack.setMsgSn(Integer.parseInt(msg[2], 16));
		}
		if (msg.length > 3) {
			// A result that contains commas is rejoined intact, so {S6,u,1A,OK,2} gives serial
			// 0x1A = 26 and result "OK,2".
			ack.setResult(String.join(",", java.util.Arrays.copyOfRange(msg, 3, msg.length)));
		}
		ack.setFlag(flag);
	}

	@Override
	public BDMsgBody getBody() {
		return ack;
	}

}
