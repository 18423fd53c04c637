/*
 * Decodes an ignition event into an IgnitionEvent bean. util.parse fills util.stb, and onDecode
 * reads four header fields and a position. It then reads up to two version-dependent counters,
 * then the send time and count. toJson returns the bean under "parm" with stb[0] as "head".
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.IgnitionEvent;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 	点火事件
 * @ClassName IgnitionEventRESP
 */
public class IgnitionEventRESP implements DecoderServer {
    GpsGvDeviceUtil util = new GpsGvDeviceUtil();

    IgnitionEvent enpty = new IgnitionEvent();

    JSONObject msg = new JSONObject();

    JSONObject parm = new JSONObject();

    int i = 1;

    @Override
    public boolean onDecode(ByteBuf buf) {
        util.parse(buf);
        this.enpty.setProtocolVersion(this.util.stb[this.i++]);
        this.enpty.setUniqueID(this.util.stb[this.i++]);
        this.enpty.setDeviceName(this.util.stb[this.i++]);
        this.enpty.setDurationofIgnitionOff(this.util.stb[this.i++]);
        // The position starts at index 5, so after the 12-field skip i is 17.
        this.enpty.setPosition(this.util.getPosition(this.util, this.i));
        this.i += 12;
        // The same two counters appear in opposite order depending on the prefix. "09" takes the
        // hour meter from 17 and mileage from 18, while "0E" takes mileage from 17 and the hour
        // meter from 18. Any other prefix reads neither, which moves the send time from index 19
        // to 17.
        if (this.enpty.getProtocolVersion().startsWith("09")) {
            this.enpty.setHourMeterCount(this.util.stb[this.i++]);
            this.enpty.setMileage(this.util.stb[this.i++]);
        } else if (this.enpty.getProtocolVersion().startsWith("0E")) {
            this.enpty.setMileage(this.util.stb[this.i++]);
            this.enpty.setHourMeterCount(this.util.stb[this.i++]);
        }
        this.enpty.setSendTime(CoderUtil.getUTCToBeijing(this.util.stb[this.i++]));
        this.enpty.setCountNumber(this.util.stb[this.i++]);
        return true;
    }

    @Override
    public JSONObject toJson() {
        this.msg.put("head", util.stb[0]);
        String json = JSONObject.toJSONString(this.enpty);
        this.msg.put("parm", JSONObject.parseObject(json));
        return this.msg;
    }
}
