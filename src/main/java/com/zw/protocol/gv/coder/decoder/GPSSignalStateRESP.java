/*
 * Decodes one GPS signal state frame. util.parse splits the buffer into util.stb, and onDecode
 * walks that array with the cursor i, copying each field into a GPSSignalState bean. toJson then
 * returns the bean under "parm", with stb[0] as "head", so onDecode has to run first.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GPSSignalState;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 *    GPS信号状态
 * @ClassName GPSSignalStateRESP
 */
public class GPSSignalStateRESP implements DecoderServer {

    GpsGvDeviceUtil util = new GpsGvDeviceUtil();

    GPSSignalState enpty = new GPSSignalState();

    JSONObject msg = new JSONObject();

    JSONObject parm = new JSONObject();

    /**
     * Read cursor into util.stb. It starts at 1 because index 0 is kept as the head, and it only
     * moves forward, so one instance decodes one frame.
     */
    int i = 1;

    @Override
    public boolean onDecode(ByteBuf buf) {
        util.parse(buf);
        this.enpty.setProtocolVersion(this.util.stb[this.i++]);
        this.enpty.setUniqueID(this.util.stb[this.i++]);
        this.enpty.setDeviceName(this.util.stb[this.i++]);
        this.enpty.setGpsSignalStatus(this.util.stb[this.i++]);
        this.enpty.setSatelliteNumber(this.util.stb[this.i++]);
        this.enpty.setDeviceState(this.util.stb[this.i++]);
        this.enpty.setReserved1(this.util.stb[this.i++]);
        // Fields 1 to 7 leave i at 8, so the position starts there. The next line skips the 12
        // fields it spans, which puts the send time at index 20 and the count at 21.
        this.enpty.setPosition(this.util.getPosition(this.util, this.i));
        this.i += 12;
        this.enpty.setSendTime(CoderUtil.getUTCToBeijing(this.util.stb[this.i++]));
        this.enpty.setCountNumber(this.util.stb[this.i++]);
        return true;
    }

    @Override
    public JSONObject toJson() {
        this.msg.put("head", this.util.stb[0]);
        // Serialising to a string and parsing it back turns the bean into a JSONObject of its
        // properties, which sits beside the head in the shared msg object.
        String json = JSONObject.toJSONString(this.enpty);
        this.msg.put("parm", JSONObject.parseObject(json));
        return this.msg;
    }
}
