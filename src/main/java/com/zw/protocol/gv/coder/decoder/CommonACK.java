/*
 * Decodes a general acknowledgement into a CommonResp from fixed slots. These are version, id,
 * name and serial number at stb[1]–stb[4], send time at stb[5] and count at stb[6]. toJson returns
 * the head and the entity's properties.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.CommonResp;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 对数据包：通用应答
 * 解码
 * */
public class CommonACK implements DecoderServer{
    GpsGvDeviceUtil util= new GpsGvDeviceUtil();
    CommonResp enpty= new CommonResp();
    JSONObject msg = new JSONObject();
    int i=1;
    @Override
    public boolean onDecode(ByteBuf in) {
        util.parse(in);
        enpty.setProtocolVersion(util.stb[i++]);
        enpty.setUniqueID(util.stb[i++]);
        enpty.setDeviceName(util.stb[i++]);
        enpty.setSerialNumber(util.stb[i++]);
        // The raw UTC value is converted to Beijing time before it is stored, so the JSON never
        // holds the device's original timestamp text.
        enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
        enpty.setCountNumber(util.stb[i++]);
        return true;
    }

    @Override
    public JSONObject toJson() {
        msg.put("head", util.stb[0]);
        String json = JSONObject.toJSONString(enpty);
        msg.put("parm", JSONObject.parseObject(json));
        return msg;
    }

}
