/*
 * Encodes a Register body: two-byte province and city IDs, three ASCII fields with width arguments
 * 5, 20 and 7, the plate color byte, and then the plate license string.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.Register;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnRegister extends T808EnCodeBody {

    private Register register;

    public EnRegister(Register register) {
        this.register = register;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeShort(register.getProvinceId());
        body.writeShort(register.getCityId());
        body.writeBytes(CoderUtil.ASCIIToBytesByLen(register.getVenderName(), 5));
        body.writeBytes(CoderUtil.ASCIIToBytesByLen(register.getDeviceType(), 20));
        body.writeBytes(CoderUtil.ASCIIToBytesByLen(register.getDeviceImei(), 7));
        body.writeByte(register.getPlateColor());
        // The license has no length prefix and is the last field, so it fills the rest of the
        // body. It is encoded with the fixed argument 2013 rather than protocolVersions.
        body.writeBytes(CoderUtil.GBKStringToBytes(register.getPlateLicense(), 2013));
        return body;
    }

}
