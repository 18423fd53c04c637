/*
 * Decodes an LBS cell report into a GvLBSInfo bean. After util.parse fills util.stb, onDecode
 * reads eleven header fields ending in an extension mask, then seven cell records. Next come zero
 * to five extra fields selected by that mask, then the send time and count. toJson returns the
 * bean under "parm" with stb[0] as "head". The mask decides how far the later fields shift, so a
 * wrong branch misplaces everything after it.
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
 * LBS小区信息
 */
public class LBSCommunityInformationRESP implements DecoderServer {

    GpsGvDeviceUtil util = new GpsGvDeviceUtil();

    GvLBSInfo enpty = new GvLBSInfo();

    JSONObject msg = new JSONObject();

    JSONObject parm = new JSONObject();

    /**
     * Cursor into util.stb. It starts after the head at index 0 and keeps advancing through the
     * variable tail.
     */
    int i = 1;

    @Override
    public boolean onDecode(ByteBuf buf) {
        util.parse(buf);
        this.enpty.setProtocolVersion(this.util.stb[this.i++]);
        this.enpty.setUniqueID(this.util.stb[this.i++]);
        this.enpty.setDeviceName(this.util.stb[this.i++]);
        this.enpty.setTriggerType(this.util.stb[this.i++]);
        this.enpty.setReportType(this.util.stb[this.i++]);
        this.enpty.setBatteryPercentage(this.util.stb[this.i++]);
        this.enpty.setLightLevel(this.util.stb[this.i++]);
        this.enpty.setReserved(this.util.stb[this.i++]);
        this.enpty.setReserved1(this.util.stb[this.i++]);
        this.enpty.setReserved2(this.util.stb[this.i++]);
        // The mask comes from index 11 and is kept as a string for the comparisons below.
        this.enpty.setExtendComponentMask(this.util.stb[this.i++]);
        List<GpsGvLBS> lbsList = new ArrayList<>();
        GpsGvLBS lbs = null;
        // Seven cells of six fields each are always read: with i at 12 they take indices 12 to 53,
        // leaving i at 54.
        for (int j = 0; j < 7; j++) {
            lbs = new GpsGvLBS();
            lbs.setMcc(this.util.stb[this.i++]);
            lbs.setMnc(this.util.stb[this.i++]);
            lbs.setLac(this.util.stb[this.i++]);
            lbs.setCellid(this.util.stb[this.i++]);
            lbs.setRxlevel(this.util.stb[this.i++]);
            lbs.setResserved(this.util.stb[this.i++]);
            lbsList.add(lbs);
        }
        this.enpty.setLbs(lbsList);

        // The values act as bits, and matching fields are read in this order: 0001 adds the two
        // CSQ fields, 0002 adds satellites, and 0004 adds report and max count. Combined values
        // read the union in that order. For example, "0005" reads CSQ RSSI at 54, CSQ BER at 55,
        // report count at 56 and max count at 57, so the send time is at 58. Matching is exact
        // text, so any other string, such as "0000" or "5", reads no extra fields.
        if ("0001".equals(this.enpty.getExtendComponentMask())) {
            this.enpty.setCsqrssi(this.util.stb[this.i++]);
            this.enpty.setCsqber(this.util.stb[this.i++]);
        } else if ("0002".equals(this.enpty.getExtendComponentMask())) {
            this.enpty.setSatellites(this.util.stb[this.i++]);
        } else if ("0003".equals(this.enpty.getExtendComponentMask())) {
            this.enpty.setCsqrssi(this.util.stb[this.i++]);
            this.enpty.setCsqber(this.util.stb[this.i++]);
            this.enpty.setSatellites(this.util.stb[this.i++]);
        } else if ("0004".equals(this.enpty.getExtendComponentMask())) {
            this.enpty.setReportCount(this.util.stb[this.i++]);
            this.enpty.setMaxCount(this.util.stb[this.i++]);
        } else if ("0005".equals(this.enpty.getExtendComponentMask())) {
            this.enpty.setCsqrssi(this.util.stb[this.i++]);
            this.enpty.setCsqber(this.util.stb[this.i++]);
            this.enpty.setReportCount(this.util.stb[this.i++]);
            this.enpty.setMaxCount(this.util.stb[this.i++]);
        } else if ("0006".equals(this.enpty.getExtendComponentMask())) {
            this.enpty.setSatellites(this.util.stb[this.i++]);
            this.enpty.setReportCount(this.util.stb[this.i++]);
            this.enpty.setMaxCount(this.util.stb[this.i++]);
        } else if ("0007".equals(this.enpty.getExtendComponentMask())) {
            this.enpty.setCsqrssi(this.util.stb[this.i++]);
            this.enpty.setCsqber(this.util.stb[this.i++]);
            this.enpty.setSatellites(this.util.stb[this.i++]);
            this.enpty.setReportCount(this.util.stb[this.i++]);
            this.enpty.setMaxCount(this.util.stb[this.i++]);
        }

        // The send time lands anywhere from 54 to 59, depending on how many extension fields the
        // mask selected.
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
