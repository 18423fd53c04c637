/*
 * Decodes one incoming frame. It logs the hex, mirrors it to any WebSocket listener watching the
 * device's mobile number, parses the header and rejects frames whose header reports a wrong
 * length. The subclass then picks the body decoder from the message id, after which the remaining
 * bytes are discarded and the input buffer is released. Head and decoded body are returned
 * together as a T808Message. Body decoders must read everything they need in their constructor,
 * because the buffer is released before getBody is called.
 */
package com.zw.protocol.aso.coder.factory;

import com.zw.domain.msg.t808.T808Message;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.WebSocketManager;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.t808.coder.decode.DeCodeHead;
import com.zw.protocol.t808.coder.factory.T808CheckDecoder;
import com.zw.protocol.util.ConverUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ASOMsgDecoder extends T808CheckDecoder {

    private Logger log = LoggerFactory.getLogger(ASOMsgDecoder.class);

    public ASOMsgDecoder(DeviceManager deviceManager, RegisterManager registerManager) {
        super(deviceManager,registerManager);
    }

    @Override
    protected Object decode(ByteBuf in, byte[] original, ChannelHandlerContext ctx) {

        if (in == null) {
            return null;
        }
        //记录协议日志开始
        String txt = ConverUtil.getHexBuf(in);
        // The hex dump is taken before the header is read, so it covers the whole frame.
        log.info("ASO-Standby-Decode: " + ConverUtil.getHexBuf(in));
        //消息头内容处理开始
        DeCodeHead head = new DeCodeHead(in);
        //判断是否有用户在监听该设备
        boolean socketFlag = head != null
                && WebSocketManager.getInstance().checkDevice(null, head.getMobile(),null);
        //如果有用户在监听,把消息推送给监听方
        if (socketFlag) {
            WebSocketManager.getInstance().sendMsgToSocket("ASO-Decode: ",txt);
        }
        // A frame with an invalid length yields null, so nothing is passed on for it.
        if (!head.isValidity()) {
            if (socketFlag) {
                WebSocketManager.getInstance().sendMsgToSocket("ASO-Decode: ","消息长度有误");
            }
            log.error("ASO-Standby-Decode: 消息长度有误");
            return null;
        }
        //消息ID
        Integer msgID = head.getMsgID();

        //消息体内容处理开始
        DeCodeBody body = getBodyByID(msgID, in, head.getBodySize());

        // 按协议过滤
        body.discardBuf(in);
        in.release();

        // 包装消息对象
        T808Message msg = new T808Message();
        // 请求消息头存储
        msg.setMsgHead(head);
        msg.setMsgBody(body.getBody());
        return msg;
    }

    /**
     * Called with the reader at the start of the body. headBodyBytes is the body length from the
     * header, not an end index.
     */
    protected abstract DeCodeBody getBodyByID(int msgID, ByteBuf in, int headBodyBytes);

}
