/*
 * Decodes a global configuration report into a GvGpsInfo bean. util.parse fills util.stb, and
 * onDecode reads four header fields and one position. It then reads an optional field chosen by
 * the protocol version prefix, followed by the send time and count. toJson returns the bean under
 * "parm" with stb[0] as "head".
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
 * 全局配置
 * @ClassName GlobalConfigurationRESP
 */
public class GlobalConfigurationRESP implements DecoderServer {
    GpsGvDeviceUtil util = new GpsGvDeviceUtil();

    GvGpsInfo enpty = new GvGpsInfo();

    JSONObject msg = new JSONObject();

    /**
     * Cursor into util.stb; index 0 is read only by toJson as the head.
     */
    int i = 1;

    @Override
    public boolean onDecode(ByteBuf buf) {
        util.parse(buf);
        this.enpty.setProtocolVersion(this.util.stb[this.i++]);
        this.enpty.setUniqueID(this.util.stb[this.i++]);
        this.enpty.setDeviceName(this.util.stb[this.i++]);
        this.enpty.setCallNumber(this.util.stb[this.i++]);
        List<GpsGvPosition> list = new ArrayList<>();
        // The position is read from index 5, and the list always holds this single entry.
        list.add(this.util.getPosition(this.util,this.i));
        this.enpty.setPositions(list);
        this.i +=12;
        // Which optional field sits before the send time depends on the version prefix. With i at
        // 17: "09" reads mileage at 17, while "1A", "28" and "30" read reserved at 17. Either way
        // the send time is then at 18. Any other prefix reads neither field, so the send time is
        // at 17.
        if(this.enpty.getProtocolVersion().startsWith("09"))
            this.enpty.setMileage(this.util.stb[this.i++]);
        if(this.enpty.getProtocolVersion().startsWith("1A") || this.enpty.getProtocolVersion().startsWith("28") || this.enpty.getProtocolVersion().startsWith("30"))
            this.enpty.setReserved(this.util.stb[this.i++]);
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
