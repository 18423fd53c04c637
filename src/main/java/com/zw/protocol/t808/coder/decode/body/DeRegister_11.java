/*
 * Decodes a 2011 terminal registration by reading each field from the buffer in wire order, so
 * every read depends on the reads before it.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.Register;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 平台消息体类：0x0100 终端注册（2011）
 */
public class DeRegister_11 extends DeCodeBody {

    private Register register = new Register();

    public DeRegister_11(ByteBuf buf, int bodySize) {
        register.setProvinceId(CoderUtil.getShort(buf));
        register.setCityId(CoderUtil.getShort(buf));
        register.setVenderName(CoderUtil.getASCIIString(buf, 5).trim());
        register.setDeviceType(CoderUtil.getASCIIString(buf, 8).trim());
        register.setDeviceImei(CoderUtil.getASCIIString(buf, 7).trim());
        register.setPlateColor(CoderUtil.getByte(buf));
        // The fixed fields take 2+2+5+8+7+1 = 25 bytes and the plate gets the rest: bodySize 34
        // leaves 9 GBK bytes. trim strips both space and NUL padding.
        register.setPlateLicense(CoderUtil.getGBKString(buf, bodySize - 25).trim());
    }

    @Override
    public T808MsgBody getBody() {
        return register;
    }
}
