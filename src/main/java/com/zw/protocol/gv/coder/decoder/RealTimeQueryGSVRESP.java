/*
 * Decodes a real-time GSV query reply that holds a variable number of satellite ID and power
 * pairs. onDecode parses the frame through util, reads four fixed fields, fills the parallel SVID
 * and SVPower arrays, then reads the send time and the count. toJson returns stb[0] as head and
 * the entity as parm.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.RealTimeQueryGSV;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 实时查询GSV应答
 */


public class RealTimeQueryGSVRESP implements DecoderServer{
	GpsGvDeviceUtil util = new GpsGvDeviceUtil();
	RealTimeQueryGSV enpty = new RealTimeQueryGSV();
	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	int i=1;
	
	@Override
		public boolean onDecode(ByteBuf in) {
			util.parse(in);
			// Seven entries are fixed: head, four fields, send time and count. The rest are pairs;
			// for example, 13 entries give (13-7)/2 = 3 pairs in stb[5] to stb[10], with the send
			// time at stb[11].
			String[] SVID = new String[(util.stb.length-7)/2];
			String[] SVPower = new String[(util.stb.length-7)/2]; 
			
			enpty.setProtocolVersion(util.stb[i++]);
			enpty.setUniqueID( util.stb[i++]);
			enpty.setDeviceName(util.stb[i++]);
			enpty.setSvcount(util.stb[i++]);
			
			for(int j=0;j<(util.stb.length-7)/2;j++) {
				try {
					SVID[j]= util.stb[i++];
					SVPower[j]= util.stb[i++];
				} catch (Exception e) {
					
					e.printStackTrace();
				}
			}
			
			enpty.setSVID(SVID);
			enpty.setSVPower(SVPower);
			enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
			enpty.setCountNumber(util.stb[i++]);
			return true;
	}
	
	@Override
	public JSONObject toJson() {
		msg.put("head", util.stb[0]);
		String json = JSONObject.toJSONString(enpty);
		msg.put("parm", JSONObject.parseObject(json));
		return msg;
	}

	
}
