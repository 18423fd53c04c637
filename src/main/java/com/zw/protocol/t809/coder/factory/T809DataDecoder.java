/*
 * Turns one unescaped, CRC-checked frame from T809BufferDecoder into a T809Message. It parses the
 * header, decrypts the body when the header's encrypt flag is 1, stamps the platform IP and picks
 * a body parser by message ID. Any ID without a parser yields a message with a head only. Both the
 * input frame and the temporary body buffer are released here.
 */
package com.zw.protocol.t809.coder.factory;

import com.zw.domain.msg.t809.T809Message;
import com.zw.domain.msg.t809.T809MsgBody;
import com.zw.domain.msg.t809.T809MsgHead;
import com.zw.domain.msg.t809.T809PlatformParam;
import com.zw.handle.t809.T809Manager;
import com.zw.protocol.t809.coder.decode.T809DeCodeBody;
import com.zw.protocol.t809.coder.decode.T809DeCodeHead;
import com.zw.protocol.t809.coder.decode.body.DeBranchBreak;
import com.zw.protocol.t809.coder.decode.body.DeBranchConnection;
import com.zw.protocol.t809.coder.decode.body.DeBranchDisconnectInformBreak;
import com.zw.protocol.t809.coder.decode.body.DeBranchLogout;
import com.zw.protocol.t809.coder.decode.body.DeBranchVehicleInfo;
import com.zw.protocol.t809.coder.decode.body.DeExchange;
import com.zw.protocol.t809.coder.decode.body.DeLoginAck;
import com.zw.protocol.util.ConverUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class T809DataDecoder extends T809BufferDecoder {

	public T809DataDecoder(T809Manager t809Manager, Integer linkType) {
		super(t809Manager, linkType);
	}

	private Logger log = LoggerFactory.getLogger(T809DataDecoder.class);

	@Override
	protected Object decode(ByteBuf in,T809PlatformParam t809PlatformParam) {
		// A null frame yields no message.
		if (in == null) {
			return null;
		}
		log.info("T809Decode: " + ConverUtil.getHexBuf(in));
		// 删头[
		in.readByte();

		T809DeCodeHead deCodeHead = new T809DeCodeHead(in);
		//系统头验证失败
		if (!deCodeHead.isValidity()) {
			return null;
		}
		//剩余长度不足以包含校验码和尾标识
		if (in.readableBytes() < 3) {
			return null;
		}

		ByteBuf buf = Unpooled.buffer(in.readableBytes() - 3);
		// The body is whatever the head parser leaves readable, minus the CRC and ']'. Example: 40
		// readable bytes give a 37-byte body.
		byte[] bytes = new byte[in.readableBytes() - 3];
		in.readBytes(bytes);
		// 判断是否是加密
		if (deCodeHead.getMsgHead().getEncryptFlag().intValue() == 1) {
			// Decryption uses the key carried in the header and the platform's IA, M and IC
			// constants.
			bytes = encryptM(deCodeHead.getMsgHead().getEncryptKey(), bytes, bytes.length,t809PlatformParam);
		}
		buf.writeBytes(bytes);
		//生成主题消息
		T809Message msg = new T809Message();
		T809MsgHead head = deCodeHead.getMsgHead();
		//记录该消息来自哪个平台
		head.setServerIp(t809PlatformParam.getIp());
		T809MsgBody body = null;
		Integer msgID = head.getMsgID();
		//获取消息体
		body = getBodyByID(msgID, buf,t809PlatformParam);
		
		msg.setMsgHead(head);
		if(body != null) {
			msg.setMsgBody(body);
		}
		buf.release();
		// Releases the frame buffer produced by getEscapeBytes, which this method owns once it is
		// passed in.
		in.release();
		return msg;
	}
	
    /**
     * Picks a body parser from the message ID and returns its parsed body. An unmatched ID returns
     * null without reading the buffer.
     */
    private T809MsgBody getBodyByID(int msgID, ByteBuf in,T809PlatformParam platformParam) {
        T809DeCodeBody body = null;
        switch (msgID) {
            //下级登录应答
            case 0x1002 :
                body = new DeLoginAck(in);
                break;
            //下级平台发送从链路连接请求
            case 0x9001:
            	body = new DeBranchConnection(in);
            	break;
            //下级申请从链路注销
            case 0x9003:
            	body = new DeBranchLogout(in);
            	break;
            //下级连接从链路中断 被动通知
            case 0x9007:
            	body = new DeBranchDisconnectInformBreak(in,platformParam);
            	break;
            // The parsers built with platformParam receive the platform configuration in addition
            // to the body bytes.
            case 0x9101 :
                body = new DeBranchBreak(in,platformParam);
                break;
            //车辆相关业务消息
            case 0x9200 :
            case 0x9400 :
            case 0x9500 :
            case 0x9600 :
            case 0x9800 :
            case 0x9900 :
            case 0x9A00 :
            case 0x9B00 :
                body = new DeBranchVehicleInfo(in,platformParam);
                break;
            case 0x9300 :
                body = new DeExchange(in);
                break;
            default:
                break;
        }
        if(body == null) {
        	return null;
        }else {
        	return body.getMsgBody();
        }
        
    }
}
