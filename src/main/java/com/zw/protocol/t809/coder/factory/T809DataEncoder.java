/*
 * Encodes outgoing T809Message objects for either link. It finds the platform configuration by the
 * channel's remote IP and linkType, and picks a body encoder by message ID, falling back to
 * EnNobody for unmatched IDs. The encoder assembles the complete frame, which is copied into
 * Netty's output buffer. A copy of each sent message, stamped with the platform IP, is also
 * forwarded to the web client.
 */
package com.zw.protocol.t809.coder.factory;

import com.zw.domain.msg.t809.T809Message;
import com.zw.domain.msg.t809.T809PlatformParam;
import com.zw.handle.WebClientManager;
import com.zw.handle.t809.T809Manager;
import com.zw.protocol.t809.coder.encode.T809EnCodeMsg;
import com.zw.protocol.t809.coder.encode.body.EnAgingPwdUpData;
import com.zw.protocol.t809.coder.encode.body.EnBranClose;
import com.zw.protocol.t809.coder.encode.body.EnBranConAck;
import com.zw.protocol.t809.coder.encode.body.EnExchange;
import com.zw.protocol.t809.coder.encode.body.EnLogin;
import com.zw.protocol.t809.coder.encode.body.EnMainBreak;
import com.zw.protocol.t809.coder.encode.body.EnMainLogout;
import com.zw.protocol.t809.coder.encode.body.EnMainVehicleInfo;
import com.zw.protocol.t809.coder.encode.body.EnNobody;
import com.zw.protocol.t809.coder.encode.body.EnTotalSendBreak;
import com.zw.protocol.util.ConverUtil;
import com.zw.protocol.util.MsgUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.ReferenceCountUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class T809DataEncoder extends MessageToByteEncoder<Object> {
    private WebClientManager webClientManager;
    private MsgUtil msgUtil;
    /** 链路类型 */
    private Integer linkType;

    public T809DataEncoder(WebClientManager webClientManager, MsgUtil msgUtil,T809Manager t809Manager,Integer linkType) {
        this.webClientManager = webClientManager;
        this.msgUtil = msgUtil;
        this.t809Manager = t809Manager;
        this.linkType = linkType;
    }

    private Logger log = LoggerFactory.getLogger(T809DataEncoder.class);
    private T809Manager t809Manager;
    @Override
    protected void encode(ChannelHandlerContext context, Object object, ByteBuf buf) throws Exception {
        T809Message message = (T809Message) object;
        //获取消息ID
        int msgID = message.getMsgHead().getMsgID();
        T809EnCodeMsg codeMsg = null;
        	String addrss = MsgUtil.getIpByChannel(context.channel());
        	T809PlatformParam t809PlatformParam = null;
    		String msg = "主链路";
        	
        	// A null linkType would throw a NullPointerException when the switch unboxes it.
        	switch (linkType) {
			case 1:
				t809PlatformParam = t809Manager.getPlatformParamByMainIp(addrss);
				break;
			case 2:
				t809PlatformParam = t809Manager.getPlatformParamByBranchIp(addrss) ;
				msg = "从链路";
				break;
			default:
				break;
			}
         // Without a platform configuration the method returns early, leaving the output buffer
         // empty, so nothing is written to the channel for this message.
         if(t809PlatformParam == null) {
        	 log.info("T809-"+msg+"编码:" + addrss + "未获取到平台信息");
        	 return;
         }     
        //根据id进行不同的封装 
        switch (msgID) {
		//主链路登录请求消息  下级
	    case 0x1001 : 
	    	codeMsg = new EnLogin(message,t809Manager);
	    	break;
	    //主链路注销请求消息 下级
	    case 0x1003 : 
	    	codeMsg = new EnMainLogout(message,t809Manager);
	    	break;
	    //主链路连接断开通报消息 标准的 
	    case 0x1007 : 
	    	codeMsg = new EnMainBreak(message,t809Manager);
	    	break;
	    case 0x1008 : 
	    	codeMsg = new EnBranClose(message,t809Manager);
	    	break;
	    case 0x1101 :
	    	codeMsg = new EnTotalSendBreak(message,t809Manager);
	    	break;
	    //车辆相关业务消息
	    case 0x1200 : 
	    case 0x1400 : 
	    case 0x1500 : 
	    case 0x1600 : 
	    // 0x1702 is grouped with the vehicle business IDs here, while 0x1700 and 0x1701 use
	    // EnAgingPwdUpData.
	    case 0x1702 : 
	    case 0x1800 : 
	    case 0x1900 : 
	    case 0x1A00 : 
	    case 0x1B00 : 
	    	// Only the vehicle info encoder receives the platform parameter in its constructor.
	    	// The others get it later through toBuf.
	    	codeMsg = new EnMainVehicleInfo(message,t809Manager,t809PlatformParam);
	    	break;
	    case 0x1300 : 
	    case 0x1302 :
	    	codeMsg = new EnExchange(message,t809Manager);
	    	break;
	    case 0x1700 :
	    case 0x1701 :
	    	codeMsg = new EnAgingPwdUpData(message,t809Manager);
	    	break;
	    //从链路发送连接应答
	    case 0x9002 :
	    	codeMsg = new EnBranConAck(message,t809Manager);
	    	break;
        //其他实体不在此进行加密
        default:
        	codeMsg = new EnNobody(message,t809Manager);
    	}
        //判断该实体是否有可封装的结构
        if(codeMsg != null) {
        	ByteBuf body = codeMsg.toBody();
        	byte[] bytes = null;
        	
        	if(body != null) {
        		 // Copies writerIndex() bytes, which matches the body content only when its reader
        		 // index is still at 0.
        		 bytes = new byte[body.writerIndex()];
                 body.readBytes(bytes);
        	}
        	
        	// toBuf receives the body bytes and the platform parameter, and toBufMeg produces the
        	// frame that is copied out. When body is null, bytes stays null.
        	ByteBuf in = codeMsg.toBufMeg(codeMsg.toBuf(bytes,t809PlatformParam));
        	log.info("T809Encode: " + ConverUtil.getHexBuf(in));
        	//读取编码后的报文
        	bytes = new byte[in.readableBytes()];
			in.readBytes(bytes);
			//写入输出缓冲区
			buf.writeBytes(bytes);
			//向web发
			message.getMsgHead().setServerIp(t809PlatformParam.getIp());
			webClientManager.sendCheckT809MsgToWeb(msgUtil.getMsg(message));
			// The encoder's own frame buffer is released once its bytes have been copied into buf.
			in.release();
			ReferenceCountUtil.release(bytes);
        }
    }
}
