/*
 * Splits a byte stream into T808 frames bounded by 0x7e, undoes the 0x7d escapes and passes each
 * restored frame with its raw bytes to the subclass decode, adding each non-null result to the
 * output. Pending bytes whose first unread byte is 0x24 are read instead as length-prefixed video
 * packets and written to the matching device's channel. Bytes collect in one buffer across calls;
 * the tag scans advance its reader index, and compactBuffer swaps in a copy of only the unread
 * bytes.
 */
package com.zw.protocol.t808.coder.factory;

import com.alibaba.fastjson.JSON;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.t808.T808Message;
import com.zw.domain.msg.t808.T808MsgHead;
import com.zw.domain.msg.t808.body.RMVideoMsg;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.RuiMingVideoManager;
import com.zw.protocol.util.ConstantUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * T808 粘包拆包、反转义及视频数据转发处理，包头包尾标志为0x7e
 */
public abstract class T808CheckDecoder extends ByteToMessageDecoder {

    /**
     * Holds bytes between calls; compactBuffer replaces it and handlerRemoved0 releases it.
     */
    private ByteBuf buffer = PooledByteBufAllocator.DEFAULT.buffer();
    private int headTagIndex = 0, tailTagIndex = 0;
    protected DeviceManager deviceManager;
    protected RegisterManager registerManager;

    public T808CheckDecoder(DeviceManager deviceManager, RegisterManager registerManager) {
        super();
        this.deviceManager = deviceManager;
        this.registerManager = registerManager;
    }

    private Logger log = LoggerFactory.getLogger(T808CheckDecoder.class);

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        // 将接收到的所有数据放入本地缓存中
        buffer.writeBytes(in);
        // 视频消息处理
        if (videoMsgHandle(ctx.channel())) {
            // When the first unread byte is 0x24, no 0x7e frame is looked for in this call.
            return;
        }
        while (buffer.readableBytes() >= 15) {
            // The tail scan starts where the head scan stopped: for 7e 01 02 7e the head scan
            // returns 0 and the tail scan 4, giving a 4-byte frame.
            headTagIndex = findHeadTag(buffer);
            tailTagIndex = findTailTag(buffer);
            // 未找到包头直接返回
            if (headTagIndex == -1) {
                // Every byte was read, so compacting empties the buffer and drops the data.
                compactBuffer();
                return;
            }
            // 定位到包头
            buffer.readerIndex(headTagIndex);
            // The reader index is back at the head, so compacting keeps the partial frame for a
            // later call.
            if (tailTagIndex == -1) {
                compactBuffer();
                break;
            }
            // 获取原始字节
            byte[] original = getOriginal(buffer, tailTagIndex - headTagIndex);
            // 还原转义后的字节
            ByteBuf deCodeBuf = checkValidity(original);
            Object obj = null;
            if (deCodeBuf != null) {
                obj = this.decode(deCodeBuf, original, ctx);
            }
            if (obj != null) {
                out.add(obj);
            }
            compactBuffer();
        }
        // Pending bytes, such as a head still without a tail, are dropped once they pass 8000.
        if (buffer.readableBytes() > 8000) {
            buffer.clear();
            log.error("T808接收单条数据超过最大值，疑为垃圾数据，抛弃此部分数据！");
        }
    }

    private byte[] getOriginal(ByteBuf in, int tailTagIndex) {
        byte[] bytes = new byte[tailTagIndex];
        in.readBytes(bytes);
        return bytes;
    }

    /**
     * The copy starts at index 0; the old buffer is released.
     */
    private void compactBuffer() {
        ByteBuf old = buffer;
        buffer = old.slice().copy();
        old.release();
    }

    @Override
    protected void handlerRemoved0(ChannelHandlerContext ctx) throws Exception {
        buffer.release();
        super.handlerRemoved0(ctx);
    }

    private boolean videoMsgHandle(Channel channel) {
        int startIndex = buffer.readerIndex();
        boolean flag = buffer.readByte() == 0x24;
        buffer.readerIndex(startIndex);
        if (!flag) {
            return false;
        }
        // A packet is 0x24, a 4-byte length, a 16-byte device id, then length minus 16 payload
        // bytes: a length of 116 gives 100 payload bytes. Bytes other than 0x24 are skipped one at
        // a time.
        while (buffer.readableBytes() > 35) {
            // 查找起始标志'$'
            if (buffer.readByte() == 0x24) {
                // 长度
                if (buffer.readableBytes() > 34) {
                    int len = buffer.readInt();
                    if (buffer.readableBytes() < len) {
                        buffer.readerIndex(startIndex);
                        compactBuffer();
                        break;
                    }
                    // 客户端标识
                    byte[] imei = new byte[16];
                    buffer.readBytes(imei);
                    String deviceId = new String(imei, ConstantUtil.T808_STRING_CODE).trim();
                    if ("".equals(deviceId)) {
                        return true;
                    }
                    T808Device device = (T808Device) registerManager.getRegisteredDevice(deviceId, null);
                    byte[] bytes = new byte[len - 16];
                    buffer.readBytes(bytes);
                    RuiMingVideoManager.getInstance().changeChannel(channel);
                    // Forwarding needs a registered device known to deviceManager with an active
                    // channel; otherwise the payload is consumed and only logged.
                    if (device != null
                            && deviceManager.getDeviceByDeviceId(device.getDeviceId()) != null
                            && deviceManager.getDeviceByDeviceId(device.getDeviceId()).getChannel().isActive()) {
                        T808Message message = new T808Message();
                        T808MsgHead head = new T808MsgHead();
                        // Sent as message 0x0C01 on the device's own channel, not on the receiving
                        // one.
                        head.setMsgID(0x0C01);
                        RMVideoMsg rmVideoMsg = new RMVideoMsg();
                        rmVideoMsg.setMsg(bytes);
                        message.setMsgHead(head);
                        message.setMsgBody(rmVideoMsg);
                        log.error("视频下发：" + JSON.toJSONString(message));
                        deviceManager.getDeviceByDeviceId(device.getDeviceId()).getChannel().writeAndFlush(message);
                    } else {
                        log.error("视频下发：此车辆未绑定或未上线！");
                    }
                    compactBuffer();
                }
            }
        }
        // True even if no packet was complete, so frame parsing is skipped for this call.
        return true;
    }

    private ByteBuf checkValidity(byte[] original) {
        return getEscapeBytes(original);
    }

    /**
     * Inner 0x7d 0x01 becomes 0x7d and 0x7d with any other byte becomes 0x7e: 7e 30 7d 02 7d 01 7e
     * gives 7e 30 7e 7d 7e.
     */
    private ByteBuf getEscapeBytes(byte[] bytes) {
        ByteBuf buf = PooledByteBufAllocator.DEFAULT.buffer();
        int last = bytes.length - 1;
        buf.writeByte(0x7e);

        for (int i = 1; i < last; ++i) {
            if (bytes[i] == 0x7d) {
                if (bytes[i + 1] == 0x01) {
                    buf.writeByte(0x7d);
                } else {
                    buf.writeByte(0x7e);
                }
                ++i;
            } else {
                buf.writeByte(bytes[i]);
            }
        }
        buf.writeByte(0x7e);
        buf.readerIndex(0);
        return buf;
    }

    /*
     * 校验码 从消息头开始，同后一字节异或，直到校验码前一个字节，占用一个字节。
     */
    private boolean checkCode(ByteBuf in) {
        in.readByte();
        byte[] bytes = new byte[in.readableBytes() - 1];
        in.readBytes(bytes);
        int n = bytes.length - 1;
        byte checkCode = bytes[n];
        byte b = bytes[0];
        // For 01 02 03, 01 ^ 02 = 03, which equals the check code.
        for (int i = 1; i < n; ++i)
            b ^= bytes[i];
        return b == checkCode;
    }

    /**
     * in holds the unescaped frame with both flags, original the raw escaped bytes; a null result
     * adds no output.
     */
    protected abstract Object decode(final ByteBuf in, final byte[] original, ChannelHandlerContext ctx);

    /**
     * Two adjacent 0x7e are read as a tail followed by a head, so the second one's index is
     * returned, otherwise the first one's.
     */
    private int findHeadTag(ByteBuf in) {
        while (true) {
            if (in.readableBytes() > 0) {
                if (in.readByte() == 0x7e) {
                    if (in.readableBytes() > 0) {
                        byte tag = in.readByte();
                        if (tag == 0x7e) {
                            return in.readerIndex() - 1;
                        } else {
                            return in.readerIndex() - 2;
                        }
                    } else {
                        return in.readerIndex() - 2;
                    }
                }
            } else {
                return -1;
            }
        }
    }

    /**
     * Returns the index just past the next 0x7e, or -1 when the bytes run out.
     */
    private int findTailTag(ByteBuf in) {
        while (true) {
            if (in.readableBytes() > 0) {
                byte OneByte = in.readByte();
                if (OneByte == 0x7e) {
                    return in.readerIndex();
                }
            } else {
                return -1;
            }
        }
    }
}
