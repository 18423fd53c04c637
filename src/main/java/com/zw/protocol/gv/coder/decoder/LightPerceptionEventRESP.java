/*
 * Decodes a light sensor event into a GvGpsInfo bean. util.parse fills util.stb, and onDecode
 * reads seven header fields and a single position. It then reads a fixed block of extension
 * fields, then the send time and count. toJson returns the bean under "parm" with stb[0] as
 * "head".
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.GpsGvPosition;
import com.zw.domain.msg.gv.body.GvGpsInfo;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * 光感事件上传
 */
public class LightPerceptionEventRESP implements DecoderServer {
    GpsGvDeviceUtil util = new GpsGvDeviceUtil();
    
    GvGpsInfo enpty = new GvGpsInfo();
    
    JSONObject msg = new JSONObject();

    JSONObject parm = new JSONObject();

    int i = 1;

    @Override
    public boolean onDecode(ByteBuf buf) {
        util.parse(buf);
        this.enpty.setProtocolVersion(this.util.stb[this.i++]);
        this.enpty.setUniqueID(this.util.stb[this.i++]);
        this.enpty.setDeviceName(this.util.stb[this.i++]);
        this.enpty.setAlarmType(this.util.stb[this.i++]);
        this.enpty.setLightLevel(this.util.stb[this.i++]);
        this.enpty.setBatteryPercentage(this.util.stb[this.i++]);
        this.enpty.setReserved1(this.util.stb[this.i++]);
        List<GpsGvPosition> list = new ArrayList<>();
        // The position is read from index 8 and stored as the only entry of the list.
        list.add(this.util.getPosition(this.util, this.i));
        this.enpty.setPositions(list);

        // Skipping the 12 position fields moves i from 8 to 20, where the second reserved field
        // begins.
        this.i += 12;
        
        this.enpty.setReserved2(this.util.stb[this.i++]);
        // The mask at index 21 is stored but not used to choose fields. All five extension fields
        // are read at 22 to 26 whatever its value, so the send time is always at 27 and the count
        // at 28.
        this.enpty.setExtendComponentMask(this.util.stb[this.i++]);
        this.enpty.setCsqrssi(this.util.stb[this.i++]);
        this.enpty.setCsqber(this.util.stb[this.i++]);
        this.enpty.setSatellites(this.util.stb[this.i++]);
        this.enpty.setReportCount(this.util.stb[this.i++]);
        this.enpty.setMaxCount(this.util.stb[this.i++]);
        
        this.enpty.setSendTime(CoderUtil.getUTCToBeijing(this.util.stb[this.i++]));
        this.enpty.setCountNumber(this.util.stb[this.i++]);

        return true;
    }

    @Override
    public JSONObject toJson() {
        this.msg.put("head", this.util.stb[0]);
        String json = JSONObject.toJSONString(this.enpty);
        this.msg.put("parm", JSONObject.parseObject(json));
        return this.msg;
    }
}
