/*
 * Decodes a device boot notification into a BootEvent. The field layout depends on the protocol
 * version, and toJson returns the head plus the entity's properties.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.BootEvent;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 对数据包：设备启动通知
 * 解码
 * */
public class BootEventRESP implements DecoderServer{
    GpsGvDeviceUtil util= new GpsGvDeviceUtil();
    BootEvent enpty= new BootEvent();
    JSONObject msg = new JSONObject();
    int i=1;
    @Override
    public boolean onDecode(ByteBuf in) {
        util.parse(in);
        enpty.setProtocolVersion(util.stb[i++]);
        enpty.setUniqueID(util.stb[i++]);
        enpty.setDeviceName(util.stb[i++]);
        // Only versions starting with "44" carry a power-on type field. For those, send time moves
        // from stb[4] to stb[5] and count from stb[5] to stb[6].
        if(enpty.getProtocolVersion().startsWith("44")) {
            enpty.setPowerOnType(util.stb[i++]);
        }
        enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
        enpty.setCountNumber(util.stb[i++]);
        return true;
    }

    @Override
    public JSONObject toJson() {
        // stb[0] is never read by onDecode, because the cursor begins at 1. It is kept here as the
        // head.
        msg.put("head", util.stb[0]);
        String json = JSONObject.toJSONString(enpty);
        msg.put("parm", JSONObject.parseObject(json));
        return msg;
    }

}
