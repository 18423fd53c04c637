/*
 * Decodes a compressed data report: a 4-byte length field followed by the compressed payload, kept
 * as raw bytes.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.Compress;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 数据压缩上报
 * */
public class DeCompress extends DeCodeBody{
	private Compress compress=new Compress();
	/**
	 * 数据压缩上报解码
	 * @param in 数据
	 * @param length 长度
	 * */
	public DeCompress(ByteBuf in, int length) {
		//4字节
		compress.setLen(CoderUtil.getInt(in));
		// The payload size comes from the body length minus the 4-byte header, not from the
		// decoded length field. For example, a 104-byte body gives a 100-byte array.
		byte[] data=new byte[length-4];
		//n字节
		in.readBytes(data);
		compress.setData(data);
	}
	
	@Override
	public T808MsgBody getBody() {
		return compress;
	}

}
