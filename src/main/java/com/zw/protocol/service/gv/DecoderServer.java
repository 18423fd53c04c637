package com.zw.protocol.service.gv;

import com.alibaba.fastjson.JSONObject;

import io.netty.buffer.ByteBuf;

public interface DecoderServer {

	/**
	 * 解码
	 */
	boolean onDecode(ByteBuf in);

	/**
	 * 解码结果：{"head": 报文头, "parm": 报文内容}
	 */
	JSONObject toJson();

}
