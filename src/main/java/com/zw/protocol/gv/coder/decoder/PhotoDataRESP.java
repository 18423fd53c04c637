/*
 * Decodes one photo packet message into a PhotoData bean and renders it as JSON. onDecode reads
 * util.stb in a fixed order from index 1 through the cursor i. toJson then puts stb[0] under head
 * and the bean's properties under parm.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.PhotoData;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class PhotoDataRESP implements DecoderServer {
	
	GpsGvDeviceUtil util=new GpsGvDeviceUtil();

	PhotoData enpty=new PhotoData();
	
	JSONObject msg=new JSONObject();
	
	JSONObject parm=new JSONObject();
	
	/**
	 * Starts at 1 since index 0 is the head, and each field read advances it by one. So the send
	 * time is at index 16 and the count number at 17.
	 */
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
		enpty.setReserved1(util.stb[i++]);
		//照片时间
		enpty.setPhotoTime(util.stb[i++]);
		//照片分包总帧数
		enpty.setTotalFrames(util.stb[i++]);
		//照片分包当前帧数编号
		enpty.setCurrentFrameIndex(util.stb[i++]);
		//照片分包内容数据长度
		enpty.setPhotoDataLength(util.stb[i++]);
		//照片分包数据内容
		enpty.setPhotoData(util.stb[i++]);
		//预留
		enpty.setReserved2(util.stb[i++]);
		//预留
		enpty.setReserved3(util.stb[i++]);
		//预留
		enpty.setReserved4(util.stb[i++]);
		//预留
		enpty.setReserved5(util.stb[i++]);
		//预留
		enpty.setReserved6(util.stb[i++]);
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
		// The bean round-trips through a JSON string, so parm is a JSONObject of its properties.
		msg.put("parm", JSONObject.parseObject(deviceJsonString));
		return msg;
	}

}
