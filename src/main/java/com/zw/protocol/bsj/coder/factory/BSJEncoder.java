/*
 * Builds a complete outgoing frame from a BSJMessage in this order: the 0x2929 header, the
 * signalling byte, a two-byte length, four address bytes when simIp is set, the body chosen by
 * signalling id, an XOR check byte and the 0x0D tail. It logs the frame as hex and also pushes it
 * to WebSocket when checkDevice accepts the address. The returned buffer has its reader index at
 * 0.
 */
package com.zw.protocol.bsj.coder.factory;

import com.zw.domain.msg.bsj.BSJMessage;
import com.zw.handle.WebSocketManager;
import com.zw.protocol.bsj.coder.encoder.EnCentralConfig;
import com.zw.protocol.bsj.coder.encoder.EnDispatch;
import com.zw.protocol.bsj.coder.encoder.EnFixedScheduled;
import com.zw.protocol.bsj.coder.encoder.EnResetRestart;
import com.zw.protocol.bsj.coder.encoder.EnSchool;
import com.zw.protocol.util.BSJFakeIPUtil;
import com.zw.protocol.util.ConverUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 编码
 */
public class BSJEncoder {
    private Logger log = LoggerFactory.getLogger(BSJEncoder.class);

    public ByteBuf encode(BSJMessage msg) {
        ByteBuf buf = Unpooled.buffer();
        buf.writeShort(0x2929); //包头 2B
        int msgid = msg.getMsgID();
        buf.writeByte(msgid); //信令 1B
        byte[] body = null;
        // Ids without a case leave body null, and the frame then carries only the address, if
        // there is one.
        switch (msgid) {
            case 0x21: // 中心监控参数设置
                body = new EnCentralConfig(msg).toBody();
                break;
            case 0x32: //复位重启
                body = new EnResetRestart(msg).toBody();
                break;
            case 0x3A: // 下发调度信息
                body = new EnDispatch(msg).toBody();
                break;
            case 0x7B: //下发定时跟踪
                body = new EnFixedScheduled(msg).toBody();
                break;
            case 0xD7: //电子围栏
                body = new EnSchool(msg).toBody();
                break;
        }
        if (body != null) {
            // The length counts address, body, check and tail, so a 3-byte central config body
            // with an address gives 3+4+2=9.
            if(msg.getSimIp()!=null){
                // 消息长度2B // simip(4B)+数据区内容长度+2
                buf.writeShort(body.length+6);
                buf.writeBytes(BSJFakeIPUtil.FakeIpToBytes(msg.getSimIp()));
                buf.writeBytes(body);
            }else {
                // 消息长度2B // 数据区内容长度+2
                buf.writeShort(body.length+2);
                buf.writeBytes(body); //消息体数据区
            }
        } else {
            if(msg.getSimIp()!=null){
                buf.writeShort(4+2);//消息体长度,simIp(博实结定义的长度为4个字节)+2
                buf.writeBytes(BSJFakeIPUtil.FakeIpToBytes(msg.getSimIp()));
            }else {
                buf.writeShort(2);//消息体长度 0+2
            }
        }
        // The check byte has to be computed before the tail is written, because the XOR covers
        // only the bytes already in the buffer.
        buf.writeByte(getCheckCode(buf)); //校验码 1B
        buf.writeByte(0x0D); //包尾  1B

        String txt= ConverUtil.getHexBuf(buf);

        boolean socketFlag = WebSocketManager.getInstance().checkDevice(msg.getSimIp(),null,null);
        if(socketFlag) { //客户端在线才返回message信息
            WebSocketManager.getInstance().sendMsgToSocket("BSJ-Decode: ", txt);
        }
        log.info("BSJ EnCode:"+txt);
        return buf;
    }

    /**
     * Reads from the reader index, 0 on this fresh buffer, to the end, then resets the index to 0
     * so getHexBuf and the caller see the whole frame.
     */
    private int getCheckCode(ByteBuf buf) {
        int b = buf.readByte() & 0xff;
        while (buf.readableBytes() > 0) {
            b = b ^ (buf.readByte() & 0xff);
        }
        buf.readerIndex(0);
        return b;
    }
}
