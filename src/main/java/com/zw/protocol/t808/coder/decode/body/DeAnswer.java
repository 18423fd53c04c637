/*
 * Decodes a question-answer body in the constructor: a 2-byte serial number of the question being
 * answered, then a 1-byte answer ID. getBody returns the filled Answer.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.Answer;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 提问应答 
 * */
public class DeAnswer extends DeCodeBody{

	private Answer answer=new Answer();
	/**
	 * 提问应答
	 * @param in 数据
	 * */
	public DeAnswer(ByteBuf in) {
		//2字节
		answer.setMsgSNAck(CoderUtil.getShort(in));
		//1字节
		answer.setAnswerID(CoderUtil.getByte(in));
	}
	
	@Override
	public T808MsgBody getBody() {
		return answer;
	}

}
