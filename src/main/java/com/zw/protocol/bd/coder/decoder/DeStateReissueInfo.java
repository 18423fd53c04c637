/*
 * Wraps a split reissue message in a ReissueInfo and keeps the decoded length and CRC flag
 * alongside it.
 */
package com.zw.protocol.bd.coder.decoder;

import com.zw.domain.msg.bd.BDMsgBody;
import com.zw.domain.msg.bd.body.ReissueInfo;
import com.zw.protocol.service.bd.DecoderServer;

public class DeStateReissueInfo implements DecoderServer {

	ReissueInfo info = new ReissueInfo();

	public DeStateReissueInfo(String[] msg, int length, int flag) {
		// Fields 0 and 1 are the type and length, and the last field is the count. All fields
		// between them are copied, so with 7 fields, indices 2 to 5 become four locations. Fewer
		// than 3 fields makes this size negative and throws.
		String[] reissueLocation = new String[msg.length - 3];
		info.setProtocolType(msg[0]);
		info.setProtocolLength(msg[1]);
		info.setReissueLocation(reissueLocation);
		System.arraycopy(msg, 2, reissueLocation, 0, msg.length - 3);
		info.setReissueLocationNumber(msg[msg.length - 1]);
		info.setCodeLength(length);
		info.setCrcFlag(flag);
	}

	@Override
	public BDMsgBody getBody() {
		return info;
	}

}
