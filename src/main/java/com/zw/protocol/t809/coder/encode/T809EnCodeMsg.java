/*
 * Base class for T809 message encoders. Subclasses build a message body with toBody. toBuf then
 * optionally encrypts the body bytes and prepends the header. toBufMeg appends a CRC16, escapes
 * the reserved bytes and wraps the frame in 0x5B…0x5D. setHeadBuf writes the total length back
 * into the shared msgHead, so the head reflects the last encoded body.
 */
package com.zw.protocol.t809.coder.encode;

import com.zw.domain.msg.t809.T809MsgHead;
import com.zw.domain.msg.t809.T809PlatformParam;
import com.zw.handle.t809.T809Manager;
import com.zw.protocol.util.CRCUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public abstract class T809EnCodeMsg {
    private T809MsgHead msgHead;
    protected T809Manager t809Manager;

    public T809EnCodeMsg(T809MsgHead msgHead, T809Manager t809Manager) {
        this.msgHead = msgHead;
        this.t809Manager = t809Manager;
    }

    /**
     * 设置消息头
     */
    protected void setHeadBuf(ByteBuf in, int bodySize, T809PlatformParam t809PlatformParam) {
        // 26 counts the fixed header (4+4+2+4+3+1+4 = 22 bytes when the version has three parts)
        // plus the two flag bytes and the two CRC bytes. For example, a 12-byte body gives a
        // length of 38.
        msgHead.setMsgLength(bodySize + 26);    //头长度26
        in.writeInt(msgHead.getMsgLength());

        in.writeInt(msgHead.getMsgSn());
        in.writeShort(msgHead.getMsgID());
        in.writeInt(t809PlatformParam.getCenterId());
        String versionsStr = t809PlatformParam.getVersionFlag();
        String[] versions = versionsStr.split("\\.");
        // A version such as "1.2.15" is written as the three bytes 1, 2 and 15. Any other shape
        // falls back to the head's own version bytes.
        if (versions.length == 3) {
            for (String versionPart : versions) {
                in.writeByte(Integer.parseInt(versionPart));
            }
        } else
            in.writeBytes(msgHead.getVersionFlag());
        in.writeByte(msgHead.getEncryptFlag());
        // The original key from the head is written here; encryptM only changes its own local
        // copy.
        in.writeInt(msgHead.getEncryptKey().intValue());
    }

    /**
     * 消息转Buf
     */
    public ByteBuf toBuf(byte[] body, T809PlatformParam t809PlatformParam) {
        if (null != body) {
            // Encryption XORs the array in place, so the caller's body array is modified.
            if (msgHead.getEncryptFlag() == 1) {
                body = encryptM(msgHead.getEncryptKey(), body, body.length, t809PlatformParam);
            }
        }
        //设置消息体
        ByteBuf buff = Unpooled.buffer();
        if (null != body) {
            setHeadBuf(buff, body.length, t809PlatformParam);
            buff.writeBytes(body);
        } else
            setHeadBuf(buff, 0, t809PlatformParam);
        return buff;
    }

    /**
     * 转换消息体
     */
    public abstract ByteBuf toBody();

    /**
     * 转换完整消息
     */
    public ByteBuf toBufMeg(ByteBuf in) {
        // Copies out the readable bytes of in, which advances its reader index; the escaping
        // happens only on this copy.
        ByteBuf buf = Unpooled.buffer(1024);
        byte[] bytes = new byte[in.readableBytes()];
        in.readBytes(bytes);
        // The CRC covers the unescaped header and body, and is computed before the flags are
        // added.
        bytes = setCheckCode(bytes);
        buf.writeByte(0x5B);
        buf.writeBytes(bytes);
        buf.writeByte(0x5D);
        return buf;
    }

    /**
     * 校验码
     */
    protected byte[] setCheckCode(byte[] bytes) {
        ByteBuf buf = Unpooled.buffer(1024);
        buf.writeBytes(bytes);
        int checkCode = CRCUtil.crc16(bytes);
        buf.writeShort(checkCode);
        return setEscape(buf);
    }

    /**
     * 转义
     */
    private static byte[] setEscape(ByteBuf in) {
        int len = in.readableBytes();
        ByteBuf buff = Unpooled.buffer(in.readableBytes());
        byte b = 0;
        // Each of 0x5A, 0x5B, 0x5D and 0x5E becomes two bytes, so a decoder never meets a bare
        // flag byte inside the frame. For example, 12 5B becomes 12 5A 01.
        for (int i = 0; i < len; i++) {
            b = in.readByte();
            switch (b) {
                case 0x5A:
                    buff.writeByte(0x5A);
                    buff.writeByte(0x02);
                    break;
                case 0x5B:
                    buff.writeByte(0x5A);
                    buff.writeByte(0x01);
                    break;
                case 0x5D:
                    buff.writeByte(0x5E);
                    buff.writeByte(0x01);
                    break;
                case 0x5E:
                    buff.writeByte(0x5E);
                    buff.writeByte(0x02);
                    break;
                default:
                    buff.writeByte(b);
                    break;
            }
        }
        // Releases the input buffer created in setCheckCode; callers must not reuse it.
        in.release();
        byte[] result = new byte[buff.readableBytes()];
        buff.readBytes(result);
        buff.release();
        return result;
    }

    /**
     * 消息加密计算
     */
    private byte[] encryptM(long key, byte[] buffer, int size, T809PlatformParam t809PlatformParam) {
        int idx = 0;
        if (key == 0) key = 1; //若密钥为0时使用默认密钥1
        while (idx < size) {
            // A linear congruential step using the platform's M, IA and IC values, truncated to 32
            // bits on the next line. Running the same process again with the same key and
            // parameters restores the original bytes.
            key = (key % t809PlatformParam.getM()) * t809PlatformParam.getIa()+t809PlatformParam.getIc();
            key = key & 0xFFFFFFFFL;  //先保证为32位整数
            // Bits 20–27 of the evolving key form the keystream byte for each body byte.
            buffer[idx++] ^= (byte) ((key >> 20) & 0xFF);  //取次8位进取异或
        }
        return buffer;
    }

}
