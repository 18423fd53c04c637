/*
 * Picks the body decoder for an incoming message by its header id: 0x001 acknowledgements, 0x200
 * position reports and 0x900 pass-through data. Every other id gets an empty DeNobodyMsg, so
 * getBodyByID never returns null.
 */
package com.zw.protocol.aso.coder.factory;

import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.protocol.aso.coder.decoder.DeASOGpsInfo;
import com.zw.protocol.aso.coder.decoder.DePenetrateUp_ASO;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.t808.coder.decode.body.DeDeviceGeAck;
import com.zw.protocol.t808.coder.decode.body.DeNobodyMsg;

import io.netty.buffer.ByteBuf;

public class ASODecoder extends ASOMsgDecoder{

    public ASODecoder(DeviceManager deviceManager, RegisterManager registerManager) {
        super(deviceManager, registerManager);
    }

    @Override
    protected DeCodeBody getBodyByID(int msgID, ByteBuf in, int bodySize) {
        DeCodeBody body = null;
        switch (msgID) {
        case 0x001:
            //应答包
            body = new DeDeviceGeAck(in);
            break;
        case 0x200:
            //GPS数据上传
            body = new DeASOGpsInfo(in, in.readerIndex() + bodySize);
            break;
        case 0x900:
            //透传包
            body = new DePenetrateUp_ASO(in);
            break;
        default:
            //未知包
            body = new DeNobodyMsg();
            break;
        }
        return body;
    }


}
