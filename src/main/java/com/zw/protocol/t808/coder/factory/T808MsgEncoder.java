/*
 * Turns outgoing T808 messages into framed bytes. Raw byte arrays and message 3073 video payloads
 * pass through unchanged. Other messages get their body from the subclass's convertBodyById and
 * their head from a JSON copy. writeOutMsg sends bodies under 1000 bytes as one frame and splits
 * longer ones into numbered packages, each built by getMsgBuf with an XOR check code, escaping and
 * 126 markers.
 */
package com.zw.protocol.t808.coder.factory;

import com.alibaba.fastjson.JSON;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.t808.T808Message;
import com.zw.domain.msg.t808.body.RMVideoMsg;
import com.zw.handle.DeviceManager;
import com.zw.handle.WebSocketManager;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.t808.coder.encode.T808EnCodeHead;
import com.zw.protocol.util.ConverUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.ReferenceCountUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息编码器
 */
public abstract class T808MsgEncoder extends MessageToByteEncoder<Object> {

    /**
     * Handed to every body encoder before its bytes are taken.
     */
    protected Integer protocolVersions;

    protected DeviceManager deviceManager;

    public T808MsgEncoder(Integer protocolVersions, DeviceManager deviceManager) {
        this.protocolVersions = protocolVersions;
        this.deviceManager = deviceManager;
    }

    private Logger log = LoggerFactory.getLogger(T808MsgEncoder.class);

    @Override
    protected void encode(ChannelHandlerContext context, Object object, ByteBuf buf) throws Exception {
        if (object instanceof byte[]) {
            buf.writeBytes((byte[]) object);
            return;
        }
        T808Message message = (T808Message) object;
        int msgID = message.getMsgHead().getMsgID();
        if (msgID == 3073) {
            byte[] bytes= ((RMVideoMsg)message.getMsgBody()).getMsg();
            buf.writeBytes(bytes);
            ReferenceCountUtil.release(bytes);
            return;
        }

        T808EnCodeBody enCodeBody = convertBodyById(message.getMsgBody(), msgID);
        if (enCodeBody != null) {
            enCodeBody.setProtocolVersions(protocolVersions);
        }
        try {
            // The head is copied by field name through JSON into the encoder's head type. Any
            // failure while writing is printed and swallowed, and the message is not retried.
            writeOutMsg(message, enCodeBody, JSON.parseObject(JSON.toJSONString(message.getMsgHead()), T808EnCodeHead.class), buf, context.channel());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 写出消息
     */
    private void writeOutMsg(T808Message message, T808EnCodeBody enCodeBody, T808EnCodeHead enCodeHead, ByteBuf buf, Channel channel) {
        // A device bound to the channel decides whether frames are mirrored to the monitor and
        // supplies serials for split packages.
        T808Device device = (T808Device) deviceManager.getDeviceByChannel(channel);
        boolean webSocketFlag = false;
        if (device != null) {
            webSocketFlag = WebSocketManager.getInstance().checkDevice(device.getIMEI(), device.getMobile(), device.getPlateLicense());
        }
        Integer msgSn = 0;
        String logStr = null;
        //判断消息是否需要分包
        if (enCodeBody != null) {
            ByteBuf body = enCodeBody.getBuf();
            if (body.readableBytes() < 1000) {//不需要分包
                enCodeHead.setBodySize(body.readableBytes());
                ByteBuf msgBuf = getMsgBuf(enCodeHead.getBuf(), body);
                logStr = ConverUtil.getHexBuf(msgBuf);
                buf.writeBytes(msgBuf);
                msgBuf.release();
                log.info("[" + channel.remoteAddress().toString() + "]T808Encode: " + logStr);
                if (webSocketFlag) {
                    WebSocketManager.getInstance().sendMsgToSocket("T808Encode: ", logStr);
                }
            } else {//需要分包
                // The package count rounds up. For example, a 2500-byte body gives 2500/1000 = 2,
                // plus 1 for the 500-byte remainder, so packages of 1000, 1000 and 500 bytes.
                int sum = body.readableBytes() / 1000 +
                        (body.readableBytes() % 1000 == 0 ? 0 : 1);
                byte[] bytes = null;
                for (int i = 0; i < sum; i++) {
                    if (i != (sum - 1)) {
                        bytes = new byte[1000];
                    } else {
                        bytes = new byte[body.readableBytes()];
                    }
                    body.readBytes(bytes);
                    // Without a device the serials run 0, 1, 2 from msgSn; with one, each package
                    // asks the device for its serial.
                    if (device == null) {
                        enCodeHead.setMsgSN(msgSn + i);
                    } else {
                        enCodeHead.setMsgSN(device.getMsgSn());
                    }
                    enCodeHead.setBodySize(bytes.length);
                    // The same head object is reused, so serial, size, package number and sum are
                    // set again for every package before its bytes are built.
                    enCodeHead.setPackageNO(i + 1);
                    enCodeHead.setPackageSum(sum);
                    ByteBuf enBody = Unpooled.buffer(bytes.length);
                    enBody.writeBytes(bytes);
                    ByteBuf msgBuf = getMsgBuf(enCodeHead.getBuf(), enBody);
                    logStr = ConverUtil.getHexBuf(msgBuf);
                    buf.writeBytes(msgBuf);
                    msgBuf.release();
                    log.info("[" + channel.remoteAddress().toString() + "]T808Encode: " + logStr);
                    if (webSocketFlag) {
                        WebSocketManager.getInstance().sendMsgToSocket("T808Encode: ", logStr);
                    }
                }
                ReferenceCountUtil.release(body);
            }
        } else {
            ByteBuf msgBuf = getMsgBuf(enCodeHead.getBuf(), null);
            logStr = ConverUtil.getHexBuf(msgBuf);
            buf.writeBytes(msgBuf);
            msgBuf.release();
            log.info("[" + channel.remoteAddress().toString() + "]T808Encode: " + logStr);
            if (webSocketFlag) {
                WebSocketManager.getInstance().sendMsgToSocket("T808Encode: ", logStr);
            }
        }

    }


    /**
     * 组装带标识位的发送消息
     */
    private ByteBuf getMsgBuf(ByteBuf head, ByteBuf body) {
        // The head buffer becomes the whole message: the body is appended, and setCheckCode
        // returns either that buffer or an escaped copy. The result and the body are both released
        // after being copied into the pooled frame.
        if (body != null) {
            head.writeBytes(body);
        }
        ByteBuf checkCodeBuf = setCheckCode(head);
        ByteBuf buf = PooledByteBufAllocator.DEFAULT.buffer(head.readableBytes());
        buf.writeByte(126);
        buf.writeBytes(checkCodeBuf);
        buf.writeByte(126);
        checkCodeBuf.release();
        if (body != null) {
            body.release();
        }
        return buf;
    }

    /**
     * 设置校验码
     */
    private ByteBuf setCheckCode(ByteBuf buf) {
        // The check code is the XOR of every byte from the first on, and it is written after the
        // last byte. For example, bytes 1 2 3 give 0.
        byte result = buf.readByte();
        boolean flag = false;
        byte b = 0;
        int n = buf.readableBytes();
        for (int i = 0; i < n; i++) {
            b = buf.readByte();
            // The flag records whether any byte after the first is 126 or 125; if so, the whole
            // buffer is escaped.
            if (!flag) {
                if (b == 126 || b == 125) {
                    flag = true;
                }
            }
            result ^= b;
        }
        buf.writeByte(result);
        // Rewinding makes the escape pass, or the caller, read the full message including the new
        // check code.
        buf.readerIndex(0);
        if (flag) {
            return setEscape(buf);
        }
        // The check code itself is tested too, since it can be a flag byte even when no data byte
        // is.
        int checkCode = result & 0xffff;
        int byteCode = result & 0xffff;
        flag = flag || (checkCode == 126 || byteCode == 125);
        if (flag) {
            return setEscape(buf);
        }
        return buf;
    }

    /**
     * 处理转义
     */
    private ByteBuf setEscape(ByteBuf buf) {
        // Each 126 becomes 125 2 and each 125 becomes 125 1. For example, 126 48 125 becomes 125 2
        // 48 125 1. The input is released and the new buffer returned.
        ByteBuf buff = PooledByteBufAllocator.DEFAULT.buffer();
        byte b = 0;
        int n = buf.readableBytes();
        for (int i = 0; i < n; i++) {
            b = buf.readByte();
            if (b == 126) {
                buff.writeByte(125);
                buff.writeByte(2);
            } else if (b == 125) {
                buff.writeByte(125);
                buff.writeByte(1);
            } else {
                buff.writeByte(b);
            }
        }
        buf.release();
        return buff;
    }

    /**
     * Returns the body encoder for a message ID, or null to send the head alone.
     */
    protected abstract T808EnCodeBody convertBodyById(Object body, Integer msgID);


}
