/*
 * Encodes a terminal control body as the command word in one byte, followed, when present, by the
 * parameter string as GBK bytes with no length prefix.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.DeviceController;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 编码消息体：0x8105 终端控制
 */
public class EnDeviceController extends T808EnCodeBody {

    private DeviceController controller;


    public EnDeviceController(DeviceController controller) {
        this.controller = controller;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeByte(controller.getCW());
        // A null param is skipped, which leaves a 1-byte body carrying only the command word.
        if (controller.getParam()!=null) {

            body.writeBytes(CoderUtil.GBKStringToBytes(controller.getParam(),protocolVersions));
        }
        return body;
    }
}
