/*
 * Encodes an upgrade package body: a type byte, the producer ID bytes, a version length and the
 * GBK version bytes, then a 4-byte data length and the package data.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.DeviceUpload;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 编码消息体：0x8108 下发终端升级包
 */
public class EnDeviceUpload extends T808EnCodeBody {

    private DeviceUpload deviceUpload;


    public EnDeviceUpload(DeviceUpload deviceUpload) {
        this.deviceUpload = deviceUpload;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeByte(deviceUpload.getType());
        // The producer ID uses the platform default charset and has no length prefix, so its byte
        // count decides where the version length byte falls.
        body.writeBytes(deviceUpload.getProducerID().getBytes());
        byte[] bytes =CoderUtil.GBKStringToBytes(deviceUpload.getVersion(),protocolVersions);
        // writeByte keeps only the low 8 bits of the length, so a version of 4 bytes writes 4
        // here.
        body.writeByte(bytes.length);
        body.writeBytes(bytes);
        body.writeInt(deviceUpload.getDataLen());
        body.writeBytes(deviceUpload.getData());
        return body;
    }
}
