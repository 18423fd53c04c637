/*
 * Decodes a photo location message into a PhotoLocation bean and renders it as JSON. onDecode
 * reads util.stb in order with the cursor i. toJson reads stb[0] and the filled bean, so it comes
 * after onDecode.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.PhotoLocation;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class PhotoLocationRESP  implements DecoderServer{
	
	GpsGvDeviceUtil util=new GpsGvDeviceUtil();

	PhotoLocation enpty=new PhotoLocation();
	
	JSONObject msg=new JSONObject();
	
	int i=1;

	@Override
	public boolean onDecode(ByteBuf m) {
		util.parse(m);

		enpty.setProtocolVersion(util.stb[i++]);
		enpty.setUniqueID(util.stb[i++]);
		enpty.setDeviceName(util.stb[i++]);
		//摄像头ID
		enpty.setCameraID(util.stb[i++]);
		//预留
		enpty.setReserved(util.stb[i++]);
		//照片时间
		enpty.setPhotoTime(util.stb[i++]);
		//位置
		enpty.setPosition(util.getPosition(util,i));
		// After six single fields the position starts at index 7. Skipping its 12 fields puts
		// reserved1 at 19 and the count number at 24.
		i=i+12;
		//预留
		enpty.setReserved1(util.stb[i++]);
		//预留
		enpty.setReserved2(util.stb[i++]);
		//预留
		enpty.setReserved3(util.stb[i++]);
		//预留
		enpty.setReserved4(util.stb[i++]);
		//发送时间
		enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
		//计数编号
		enpty.setCountNumber(util.stb[i++]);
		return true;
	}

	@Override
	public JSONObject toJson() {
		
		msg.put("head", util.stb[0]);
		String deviceJsonString = JSONObject.toJSONString(enpty);
		msg.put("parm", JSONObject.parseObject(deviceJsonString));
		return msg;
	}

}
