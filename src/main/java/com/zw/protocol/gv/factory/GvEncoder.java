/*
 * Netty outbound encoder for the device server. Each outgoing JSONObject that has a "desc" entry
 * is sent as length-prefixed GBK JSON. Any other message is routed by its msgID to a protocol
 * encoder, and the resulting text frame is copied into the outbound buffer. Text frames are logged
 * and are also mirrored to the WebSocket debug channel when WebSocketManager reports their device.
 */
package com.zw.protocol.gv.factory;

import com.alibaba.fastjson.JSONObject;
import com.zw.handle.WebSocketManager;
import com.zw.protocol.gv.coder.encoder.BackendServerRegisterInformationEncode;
import com.zw.protocol.gv.coder.encoder.BearerSettingInformationEncode;
import com.zw.protocol.gv.coder.encoder.HeartbeatInformationSACKEncode;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.ReferenceCountUtil;

import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * <p>Title: GvEncoder</p>
 * <p>Description:移位服务器发送协议编码 </p>
 */
public class GvEncoder  extends MessageToByteEncoder<Object>{
    private  static final Logger LOG = LoggerFactory.getLogger(GvEncoder.class);

    @Override
    protected void encode(ChannelHandlerContext ctx, Object msg, ByteBuf out) throws Exception {
            JSONObject msgs = (JSONObject)msg;
            if(msgs.get("desc")!=null){ //带desc的消息按长度前缀的JSON发送
                byte[] bytes = getClientMsg(msgs);
                LOG.info("移位服务器发送消息："+new String(bytes, Charset.forName("GBK")));
                out.writeBytes(bytes);
                return;
            }
            // Returns null for a msgID without a case, and then nothing is written for the
            // message.
            ByteBuf buf = doEncoder(msg);
            if(buf != null){
                // Copies the frame out so the temporary buffer can be released while the bytes are
                // still logged.
                byte[] bytes = new byte[buf.readableBytes()];
                buf.readBytes(bytes);
                printStr(bytes);
                out.writeBytes(bytes);
                buf.release();
                String txt = new String(bytes, Charset.forName("GBK"));
                //websocket调试返回
                String deviceNumber = msgs.getJSONObject("parm").getString("uniqueID");
                if(WebSocketManager.getInstance().checkDevice(deviceNumber, null, null)) {
                    WebSocketManager.getInstance().sendMsgToSocket("GV-Decode: ", txt);
                }
                LOG.info("移位服务器发送消息："+txt);
                ReferenceCountUtil.release(bytes);
            }
    }

    /**
     *
     * 按msgID选择对应的编码器
     */
    private ByteBuf doEncoder(Object msg){
        JSONObject obj = (JSONObject)msg;
        // getInteger returns an Integer, so a message without msgID throws when it is unboxed for
        // the switch.
        int msgID = obj.getInteger("msgID");
        switch (msgID){
            case 0x2001:
                EncoderServer ge = new BearerSettingInformationEncode();
                return ge.onEncode(obj);
            case 0x2002:
                EncoderServer ge1 = new BackendServerRegisterInformationEncode();
                return ge1.onEncode(obj);
            // 8243 equals 0x2033, the heartbeat acknowledgement id set by
            // HeartbeatInformationSACK.
            case 8243:
                EncoderServer ge17 = new HeartbeatInformationSACKEncode();
                return ge17.onEncode(obj);
        }
        return null;
    }

    private void printStr(byte[] bytes){
        StringBuffer str = new StringBuffer();
        String sub = null;
        for (int i=0;i<bytes.length;i++) {
            // Masking keeps the byte unsigned, so 0xF0 gives 240 and "f0" rather than a negative
            // number. Single digits are zero padded, so 10 becomes "0a ".
            int m = bytes[i] & 0xFF;//转成无符号int，只保留低八位
            sub = Integer.toHexString(m);//转十六进制
            if(sub.length() < 2){
                str.append(0).append(sub).append(" ");
            }else{
                str.append(sub).append(" ");
            }
        }
    }
    /**
     *
     * getClientMsg(以4字节长度前缀加GBK编码的JSON内容组成消息){}
     */
    private byte[] getClientMsg(JSONObject msg){
        byte[] bytes = msg.toJSONString().getBytes(Charset.forName("GBK")); //msg内容
        ByteBuf buf = Unpooled.buffer(1024);
        // writeInt stores the length as four big-endian bytes. A 10-byte JSON gives 00 00 00 0A
        // followed by the 10 bytes, 14 in total. The 1024 capacity is only a start and grows for
        // longer content.
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
        byte[] bb = new byte[buf.readableBytes()];
        buf.readBytes(bb);
        return bb;
    }
}
