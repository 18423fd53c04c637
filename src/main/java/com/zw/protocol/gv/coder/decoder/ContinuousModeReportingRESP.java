/*
 * Decodes a periodic GPS report into a GvGpsInfo entity. Eight fixed fields and one position are
 * read first. An extension mask then decides which optional signal, satellite and report-count
 * fields follow before send time and count. toJson returns the head plus the entity's properties.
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
 * 对数据包：持续模式定时上报GPS数据
 * 解码
 * */
public class ContinuousModeReportingRESP implements DecoderServer{
    GpsGvDeviceUtil util= new GpsGvDeviceUtil();
    GvGpsInfo enpty= new GvGpsInfo();
    JSONObject msg = new JSONObject();
    JSONObject parm = new JSONObject();
    int i=1;
    @Override
    public boolean onDecode(ByteBuf in) {
        util.parse(in);
        enpty.setProtocolVersion(util.stb[i++]);
        enpty.setUniqueID(util.stb[i++]);
        enpty.setDeviceName(util.stb[i++]);
        enpty.setReportID(util.stb[i++]);
        enpty.setReportType(util.stb[i++]);
        enpty.setReserved1(util.stb[i++]);//保留
        enpty.setReserved2(util.stb[i++]);//保留
        enpty.setBatteryPercentage(util.stb[i++]);
        // The position starts at stb[9], after the eight fields read from stb[1]–stb[8]. It takes
        // stb[9]–stb[20], so the next reserved slot is stb[21] and the mask is stb[22].
        List<GpsGvPosition> list = new ArrayList<>();
        GpsGvPosition gp = util.getPosition(util, i);
        list.add(gp);
        enpty.setPositions(list);
        // 位置信息占12个字段
        i += 12;
        enpty.setReserved1(util.stb[i++]);//保留
        enpty.setExtendComponentMask(util.stb[i++]);//扩展组件掩码，决定后面携带哪些字段
        // The branches behave as bit flags on the mask. 1 adds RSSI and BER, 2 adds satellites,
        // and 4 adds report count and max count, read in that order. For "0007", all five fields
        // fill stb[23]–stb[27] and send time lands at stb[28]. Any other mask text, including
        // "0000" or a different case, reads no extras, so send time comes straight after the mask.
        if ("0007".equals(enpty.getExtendComponentMask())) {
            enpty.setCsqrssi(util.stb[i++]);
            enpty.setCsqber(util.stb[i++]);
            enpty.setSatellites(util.stb[i++]);
            enpty.setReportCount(util.stb[i++]);
            enpty.setMaxCount(util.stb[i++]);
        } else if ("0006".equals(enpty.getExtendComponentMask())) {
            enpty.setSatellites(util.stb[i++]);
            enpty.setReportCount(util.stb[i++]);
            enpty.setMaxCount(util.stb[i++]);
        } else if ("0005".equals(enpty.getExtendComponentMask())) {
            enpty.setCsqrssi(util.stb[i++]);
            enpty.setCsqber(util.stb[i++]);
            enpty.setReportCount(util.stb[i++]);
            enpty.setMaxCount(util.stb[i++]);
        } else if ("0004".equals(enpty.getExtendComponentMask())) {
            enpty.setReportCount(util.stb[i++]);
            enpty.setMaxCount(util.stb[i++]);
        } else if ("0003".equals(enpty.getExtendComponentMask())) {
            enpty.setCsqrssi(util.stb[i++]);
            enpty.setCsqber(util.stb[i++]);
            enpty.setSatellites(util.stb[i++]);
        } else if ("0002".equals(enpty.getExtendComponentMask())) {
            enpty.setSatellites(util.stb[i++]);
        } else if ("0001".equals(enpty.getExtendComponentMask())) {
            enpty.setCsqrssi(util.stb[i++]);
            enpty.setCsqber(util.stb[i++]);
        }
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
