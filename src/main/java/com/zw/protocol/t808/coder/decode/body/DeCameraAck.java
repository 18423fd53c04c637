/*
 * Decodes a reply to an immediate camera capture command. It reads the answered serial number, a
 * 1-byte result and a 2-byte count of multimedia IDs, then that many 4-byte IDs into a JSONArray.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.CameraAck;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 摄像头立即拍摄命令应答
 * */
public class DeCameraAck extends DeCodeBody{
	private CameraAck cameraAck=new CameraAck();
	/**
	 * 摄像头立即拍摄应答消息体解码
	 * @param in 数据
	 * */
	public DeCameraAck(ByteBuf in) {
		//2字节
		cameraAck.setMsgSNAck(CoderUtil.getShort(in));
		//1字节
		cameraAck.setResult(CoderUtil.getByte(in));
		//2字节，多媒体ID个数
		cameraAck.setSum(CoderUtil.getShort(in));
		//4*ID.len
		JSONArray list=new JSONArray();
		// The loop reads 4 bytes per ID, so a count of 2 consumes 8 bytes. It runs whatever the
		// result byte is.
		for(int i=0;i<cameraAck.getSum().intValue();i++){
			list.add(CoderUtil.getInt(in));
		}
		cameraAck.setList(list);
	}
	
	@Override
	public T808MsgBody getBody() {
		return cameraAck;
	}

}
