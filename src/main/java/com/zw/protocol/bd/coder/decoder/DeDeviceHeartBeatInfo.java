/*
 * Fills a HeartBeatInfo from the first two fields of a split message and the given flag, which it
 * stores as the CRC flag.
 */
package com.zw.protocol.bd.coder.decoder;

import com.zw.domain.msg.bd.BDMsgBody;
import com.zw.domain.msg.bd.body.HeartBeatInfo;
import com.zw.protocol.service.bd.DecoderServer;

public class DeDeviceHeartBeatInfo implements DecoderServer{

	HeartBeatInfo heart = new HeartBeatInfo();

	public DeDeviceHeartBeatInfo(String[] msg, int flag) {
		heart.setDeviceHeartBeat(msg[0]);
		heart.setProtocolType(msg[1]);
		heart.setCrcFlag(flag);
	}

	@Override
	public BDMsgBody getBody() {
		return heart;
	}

}
