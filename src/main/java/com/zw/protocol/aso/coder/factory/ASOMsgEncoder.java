/*
 * Encodes outbound messages into 0x7e-delimited frames. Raw byte arrays are copied through
 * unchanged. A T808Message has its body turned into bytes by the subclass and its head copied by
 * JSON into a T808EnCodeHead. Bodies under 1000 bytes go out as one frame; larger ones are split
 * into numbered 1000-byte packets. Each frame is head plus body, followed by an XOR checksum,
 * escaped and wrapped in 0x7e. Every frame is logged and mirrored to WebSocket listeners of the
 * channel's device.
 */
package com.zw.protocol.aso.coder.factory;

import com.alibaba.fastjson.JSON;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.t808.T808Message;
import com.zw.handle.DeviceManager;
import com.zw.handle.WebSocketManager;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.t808.coder.encode.T808EnCodeHead;
import com.zw.protocol.util.ConverUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.ReferenceCountUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ASOMsgEncoder extends MessageToByteEncoder<Object> {

    //终端协议版本号
    protected Integer protocolVersions;
    protected DeviceManager deviceManager;

    public ASOMsgEncoder(Integer protocolVersions, DeviceManager deviceManager) {
        super();
        this.protocolVersions = protocolVersions;
        this.deviceManager = deviceManager;
    }

    private Logger log = LoggerFactory.getLogger(ASOMsgEncoder.class);

    @Override
    protected void encode(ChannelHandlerContext context, Object object, ByteBuf buf) throws Exception {
        // Pre-built bytes bypass framing, checksum and escaping.
        if (object instanceof byte[]) {
            buf.writeBytes((byte[]) object);
            return;
        }

        //消息体内容处理开始
        T808Message message = (T808Message) object;
        //消息ID
        int msgID = message.getMsgHead().getMsgID();
        T808EnCodeBody enCodeBody = convertBodyById(message.getMsgBody(), msgID);
        if (enCodeBody != null) {
            enCodeBody.setProtocolVersions(protocolVersions);
        }

        //消息头内容处理开始
        T808EnCodeHead enCodeHead = JSON.parseObject(JSON.toJSONString(message.getMsgHead()), T808EnCodeHead.class);
        writeOutMsg(enCodeBody, enCodeHead, buf, context.channel());
    }

    /**
     * 写出消息
     * @param enCodeBody
     * @param enCodeHead
     * @param buf
     * @param Channel
     */
    private void writeOutMsg(T808EnCodeBody enCodeBody, T808EnCodeHead enCodeHead, ByteBuf buf, Channel Channel) {
        // The device may be absent for the channel. It then only affects WebSocket mirroring and
        // packet serial numbers.
        T808Device device = (T808Device) deviceManager.getDeviceByChannel(Channel);
        Integer msgSn = 0;
        boolean socketFlag = device != null
                && WebSocketManager.getInstance().checkDevice(device.getIMEI(), device.getMobile(),
                device.getPlateLicense());
        if (enCodeBody != null) {
            ByteBuf body = enCodeBody.getBuf();
            if (body.readableBytes() < 1000) {
                enCodeHead.setBodySize(body.readableBytes());
                ByteBuf msgBuf = getMsgBuf(enCodeHead.getBuf(), body);
                log.info("ASO-Standby-Encode: " + ConverUtil.getHexBuf(msgBuf));
                if (socketFlag) {
                    WebSocketManager.getInstance().sendMsgToSocket("ASO-Encode: ", ConverUtil.getHexBuf(msgBuf));
                }
                buf.writeBytes(msgBuf);
                msgBuf.release();
            } else {
                // 拆包数量
                int sum = body.readableBytes() / 1000 + (body.readableBytes() % 1000 == 0 ? 0 : 1);
                byte bytes[] = null;
                for (int i = 0; i < sum; i++) {
                    if (i != (sum - 1)) {
                        bytes = new byte[1000];
                    } else {
                        // The last packet takes whatever is left, because the earlier reads have
                        // advanced the body's reader.
                        bytes = new byte[body.readableBytes()];
                    }
                    body.readBytes(bytes);
                    if (device == null) {
                        // Without a device, serials run 0, 1, 2 by packet index. With one, each
                        // packet takes device.getMsgSn().
                        enCodeHead.setMsgSN(msgSn + i);
                    } else {
                        enCodeHead.setMsgSN(device.getMsgSn());
                    }
                    enCodeHead.setBodySize(bytes.length);
                    // Package numbers are 1-based and packageSum is the same in every packet.
                    enCodeHead.setPackageNO(i + 1);
                    enCodeHead.setPackageSum(sum);
                    ByteBuf enBody = Unpooled.buffer(bytes.length);
                    enBody.writeBytes(bytes);
                    // getBuf is called again for each packet so the header carries that packet's
                    // size, serial and numbering.
                    ByteBuf msgBuf = getMsgBuf(enCodeHead.getBuf(), enBody);
                    log.info("ASO-Standby-Encode: " + ConverUtil.getHexBuf(msgBuf));
                    if (socketFlag) {
                        WebSocketManager.getInstance().sendMsgToSocket("ASO-Encode: ", ConverUtil.getHexBuf(msgBuf));
                    }
                    buf.writeBytes(msgBuf);
                    msgBuf.release();
                }
                // The whole body is released only after all slices have been copied out.
                ReferenceCountUtil.release(body);
            }
        } else {
            ByteBuf msgBuf = getMsgBuf(enCodeHead.getBuf(), null);
            log.info("ASO-Standby-Encode: " + ConverUtil.getHexBuf(msgBuf));
            if (socketFlag) {
                WebSocketManager.getInstance().sendMsgToSocket("ASO-Encode: ", ConverUtil.getHexBuf(msgBuf));
            }
            buf.writeBytes(msgBuf);
        }
    }

    /**
     * 获取最终封包完成的BodyBuf
     * @param head
     * @param body
     * @return
     */
    private ByteBuf getMsgBuf(ByteBuf head, ByteBuf body) {
        // Appends the body to the head buffer, checksums and escapes the combined bytes, and
        // surrounds them with 0x7e. The body and the intermediate buffer are released here, and
        // the returned frame belongs to the caller.
        if (body != null) {
            head.writeBytes(body);
        }
        ByteBuf buf = Unpooled.buffer(head.readableBytes());
        buf.writeByte(0x7e);
        ByteBuf checked = setCheckCode(head);
        buf.writeBytes(checked);
        buf.writeByte(0x7e);
        checked.release();
        if (body != null) {
            body.release();
        }
        return buf;
    }

    // 设置检验码
    private ByteBuf setCheckCode(ByteBuf buf) {
        // The checksum is the XOR of every byte from head to body end: bytes 01 02 04 give 07. The
        // flag notes whether any byte or the checksum equals 0x7e or 0x7d, so escaping runs only
        // when needed.
        byte result = buf.readByte();
        boolean flag = result == 0x7e || result == 0x7d;
        byte b = 0;
        int n = buf.readableBytes();
        for (int i = 0; i < n; i++) {
            b = buf.readByte();
            // 判断有没有转义字符，减少循环
            if (!flag && (b == 0x7e || b == 0x7d)) {
                flag = true;
            }
            result = (byte) (result ^ b);
        }
        if (result == 0x7e || result == 0x7d) {
            flag = true;
        }
        // The checksum is appended, then the reader is rewound to index 0 so the returned buffer
        // covers head, body and checksum again.
        buf.writeByte(result);
        buf.readerIndex(0);
        if (flag) {
            return setEscape(buf);
        }
        return buf;
    }

    // 转义7e7d
    private ByteBuf setEscape(ByteBuf buf) {
        // 0x7e becomes 0x7d 0x02 and 0x7d becomes 0x7d 0x01, so bytes 30 7e 7d become 30 7d 02 7d
        // 01. The input buffer is released and a new one is returned.
        ByteBuf buff = Unpooled.buffer(buf.readableBytes());
        byte b = 0;
        int n = buf.readableBytes();
        for (int i = 0; i < n; i++) {
            b = buf.readByte();
            if (b == 0x7e) {
                buff.writeByte(0x7d);
                buff.writeByte(0x02);
            } else if (b == 0x7d) {
                buff.writeByte(0x7d);
                buff.writeByte(0x01);
            } else {
                buff.writeByte(b);
            }
        }
        buf.release();
        return buff;
    }

    /**
     * Returning null means no body, and a header-only frame is written.
     */
    protected abstract T808EnCodeBody convertBodyById(Object body, Integer msgID);

}
