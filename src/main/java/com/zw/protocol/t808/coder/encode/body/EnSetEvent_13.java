/*
 * Builds a set-event body in a fresh Netty buffer: a type byte and an event count byte, then for
 * each event an id byte, a one-byte text length and the GBK bytes of the text. The loop reads as
 * many list entries as the count says, so the list must hold at least that many.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.body.SetEvent_13;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 *         SetEvent_13编码类  设置事件
 */
public class EnSetEvent_13 extends T808EnCodeBody {
	
	private SetEvent_13 setEvent;
	public EnSetEvent_13(SetEvent_13 setEvent) {
		this.setEvent = setEvent;
	}


	@Override
	public ByteBuf getBuf() {
		ByteBuf buf =Unpooled.buffer();
		
		buf.writeByte(setEvent.getType());
		buf.writeByte(setEvent.getEventSum());
		byte[] beinfo = null;
		JSONObject jo = null;
		JSONArray eventList = setEvent.getEventList();
		for (int i = 0; i < setEvent.getEventSum().intValue(); i++) {
			jo=eventList.getJSONObject(i);
			buf.writeByte(jo.getInteger("id"));
			beinfo = CoderUtil.GBKStringToBytes(jo.getString("value"), protocolVersions);
			// writeByte keeps only the low 8 bits, so the encoded text must stay under 256 bytes.
			buf.writeByte(beinfo.length);
			buf.writeBytes(beinfo);
		}
		
		return buf;
	}
}
