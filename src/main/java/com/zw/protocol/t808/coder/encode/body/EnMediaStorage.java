/*
 * Serializes a MediaStorage message into a new unpooled Netty buffer in a fixed order: four
 * length-prefixed strings and the port, then one of two blocks chosen by the type value, then the
 * alarm word and four single-byte settings. The message given to the constructor is read only when
 * getBuf is called, so any change made to it before then is what gets encoded.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.MediaStorage;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnMediaStorage extends T808EnCodeBody {

    MediaStorage ms;

    public EnMediaStorage(MediaStorage ms) {
        this.ms = ms;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        // ftp地址url
        byte[] ipurl = CoderUtil.GBKStringToBytes(ms.getFtpUrl(), 2013);
        body.writeByte(ipurl.length);
        body.writeBytes(ipurl);
        // ftp端口
        body.writeShort(ms.getPort());
        // 用户名
        byte[] userName = CoderUtil.GBKStringToBytes(ms.getUserName(), 2013);
        body.writeByte(userName.length);
        body.writeBytes(userName);
        // 密码
        byte[] pwd = CoderUtil.GBKStringToBytes(ms.getPwd(), 2013);
        body.writeByte(pwd.length);
        body.writeBytes(pwd);
        // 文件路径
        byte[] filePath = CoderUtil.GBKStringToBytes(ms.getFilePath(), 2013);
        body.writeByte(filePath.length);
        body.writeBytes(filePath);
        // 类型不大于0时写入媒体ID等参数，否则写入通道号和起止时间
        if (ms.getType()!=null && ms.getType() <= 0) {
            body.writeByte(ms.getType());
            body.writeInt(ms.getMediaId().intValue());
            body.writeInt(ms.getPeripheralId());
            body.writeBytes(ms.getKeep());
        } else {
            body.writeByte(ms.getChannelNumber());
            body.writeBytes(CoderUtil.stringToBcd(ms.getStartTime()));
            body.writeBytes(CoderUtil.stringToBcd(ms.getEndTime()));
        }
        // 报警
        body.writeLong(ms.getAlarm());
        body.writeByte(ms.getMediaType());
        body.writeByte(ms.getBitstream());
        body.writeByte(ms.getStorageAddress());
        body.writeByte(ms.getDuty());
        return body;
    }

}
