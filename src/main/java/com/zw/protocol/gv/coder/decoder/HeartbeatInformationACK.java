/*
 * Decodes a heartbeat frame: util.parse fills util.stb, onDecode copies three header fields, the
 * send time and the count into a HeartbeatInformation bean, and toJson returns it as "parm" with
 * stb[0] as "head".
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.HeartbeatInformation;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 心跳包
 * @ClassName HeartbeatInformationACK
 */
public class HeartbeatInformationACK implements DecoderServer {

    GpsGvDeviceUtil util = new GpsGvDeviceUtil();

    HeartbeatInformation enpty = new HeartbeatInformation();

    JSONObject msg = new JSONObject();

    int i = 1;

    @Override
    public boolean onDecode(ByteBuf buf) {
        util.parse(buf);
        this.enpty.setProtocolVersion(this.util.stb[this.i++]);
        this.enpty.setUniqueID(this.util.stb[this.i++]);
        this.enpty.setDeviceName(this.util.stb[this.i++]);
        // With i starting at 1 and three header fields read, the send time is index 4 and the
        // count index 5.
        this.enpty.setSendTime(CoderUtil.getUTCToBeijing(this.util.stb[this.i++]));
        this.enpty.setCountNumber(this.util.stb[this.i++]);
        return true;
    }

    @Override
    public JSONObject toJson() {
        // msg is a field, so repeated toJson calls fill and return the same object.
        this.msg.put("head", this.util.stb[0]);
        String json = JSONObject.toJSONString(this.enpty);
        this.msg.put("parm", JSONObject.parseObject(json));
        return this.msg;
    }
}
