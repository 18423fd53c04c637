/*
 * Decodes a multimedia search reply body from a Netty buffer: the constructor reads the reply
 * serial number and entry count, then decodes that many entries into JSON objects, each holding an
 * ID, type, way ID, event code and a location decoded by DeT808GpsInfo; getBody returns the
 * result.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.MultimediaSearchAck;
import com.zw.domain.msg.t808.body.T808GpsInfo;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class DeMultimediaSearchAck extends DeCodeBody {

	private MultimediaSearchAck multimediaSearchAck = new MultimediaSearchAck();

	public DeMultimediaSearchAck(ByteBuf buf, Integer protocol) {
		this.multimediaSearchAck.setMsgSN(CoderUtil.getShort(buf));
		this.multimediaSearchAck.setSum(CoderUtil.getShort(buf));
		JSONObject data = null;
		T808GpsInfo gpsInfo = null;
		JSONArray searchDatas = new JSONArray();

		// Fields are read in wire order from one buffer, so reordering any get call shifts all
		// later values; a sum of 0 leaves an empty array.
		for (int i = 0; i < multimediaSearchAck.getSum(); ++i) {
			data = new JSONObject();
			data.put("ID", CoderUtil.getInt(buf));
			data.put("type", CoderUtil.getByte(buf));
			data.put("wayID", CoderUtil.getByte(buf));
			data.put("eventCode", CoderUtil.getByte(buf));
			// Reads the location from the same buffer, advancing it to the next entry.
			gpsInfo = (T808GpsInfo) new DeT808GpsInfo(buf, 28, protocol).getBody();
			data.put("gpsInfo", gpsInfo);
			searchDatas.add(data);
		}
		this.multimediaSearchAck.setSearchDatas(searchDatas);
	}

	@Override
	public T808MsgBody getBody() {
		return this.multimediaSearchAck;
	}

}
