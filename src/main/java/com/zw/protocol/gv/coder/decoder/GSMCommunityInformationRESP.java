/*
 * Decodes a GSM cell information frame into a GvLBSInfo bean. After util.parse fills util.stb,
 * onDecode reads three header fields, a fixed block of cell records, then the send time and count.
 * toJson returns the bean under "parm" with stb[0] as "head".
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.GpsGvLBS;
import com.zw.domain.msg.gv.body.GvLBSInfo;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * GSM小区信息
 */
public class GSMCommunityInformationRESP implements DecoderServer {

    GpsGvDeviceUtil util = new GpsGvDeviceUtil();

    GvLBSInfo enpty = new GvLBSInfo();

    JSONObject msg = new JSONObject();

    JSONObject parm = new JSONObject();

    /**
     * Cursor into util.stb, starting just past the head at index 0. It is advanced by every read
     * and never reset.
     */
    int i = 1;

    @Override
    public boolean onDecode(ByteBuf buf) {
        util.parse(buf);
        this.enpty.setProtocolVersion(this.util.stb[this.i++]);
        this.enpty.setUniqueID(this.util.stb[this.i++]);
        this.enpty.setFixType(this.util.stb[this.i++]);

        List<GpsGvLBS> lbsList = new ArrayList<>();
        // Exactly seven cells of six fields each are read, whatever the frame holds. With i
        // starting at 4, the cells take indices 4 to 45, which leaves the send time at 46 and the
        // count at 47.
        for (int j = 0; j < 7; j++) {
            GpsGvLBS lbs = new GpsGvLBS();
            lbs.setMcc(this.util.stb[this.i++]);
            lbs.setMnc(this.util.stb[this.i++]);
            lbs.setLac(this.util.stb[this.i++]);
            lbs.setCellid(this.util.stb[this.i++]);
            lbs.setRxlevel(this.util.stb[this.i++]);
            lbs.setResserved(this.util.stb[this.i++]);
            lbsList.add(lbs);
        }
        this.enpty.setLbs(lbsList);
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
