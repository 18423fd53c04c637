/*
 * Decodes a terminal authentication body, which holds only the auth code as a GBK string.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.Auth;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 终端鉴权
 * */
public class DeAuth extends DeCodeBody{
	private Auth auth=new Auth();
	/**
	 * 终端鉴权解码
	 * @param in 数据
	 * @param length 长度
	 * */
	public DeAuth(ByteBuf in,int length) {
		// The caller's body length is used as the code length, so no length prefix is read.
		auth.setAuthCode(CoderUtil.getGBKString(in, length));
	}
	
	@Override
	public T808MsgBody getBody() {
		return auth;
	}

}
