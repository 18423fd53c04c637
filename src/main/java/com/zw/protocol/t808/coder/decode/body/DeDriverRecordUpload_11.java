/*
 * Decodes a driving recorder data upload. It reads a 1-byte command word and two 2-byte length
 * fields, then passes the buffer to DeDriverRecord, which parses the record and its
 * command-specific data.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.DriverRecordUpload_11;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 行驶记录数据上传
 * */
public class DeDriverRecordUpload_11 extends DeCodeBody{
	private DriverRecordUpload_11 upload=new DriverRecordUpload_11();
	/**
	 * 行驶记录数据上传
	 * @param in 数据
	 * */
	public DeDriverRecordUpload_11(ByteBuf in) {
		//1字节
		upload.setCW(CoderUtil.getByte(in));
		//2字节
		upload.setDataLen(CoderUtil.getShort(in));
		//2字节
		upload.setSubLen(CoderUtil.getShort(in));
		// DeDriverRecord reads from the current reader index, so it must run after the three
		// header fields.
		upload.setDriverRecord(new DeDriverRecord(in).getRecord());
	}
	
	@Override
	public T808MsgBody getBody() {
		return upload;
	}

}
