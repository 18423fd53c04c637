/*
 * Decodes a fuel-consumption alarm frame into an AbnormalConsumption entity by reading the parsed
 * fields array stb in fixed order. toJson then wraps the frame head and the entity's properties
 * into one JSON object.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.AbnormalConsumption;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 对数据包：异常耗油告警
 * 解码
 * */
public class AbnormalConsumptionAlarmRESP implements DecoderServer{
    GpsGvDeviceUtil util= new GpsGvDeviceUtil();
    AbnormalConsumption enpty= new AbnormalConsumption();
    JSONObject msg = new JSONObject();
    JSONObject parm = new JSONObject();
    /**
     * The cursor starts at 1 because stb[0] is the frame head. Tracing this layout: fields 1–6 are
     * read first, position covers stb[7]–stb[18], send time is stb[19] and count is stb[20].
     */
    int i=1;
    @Override
    public boolean onDecode(ByteBuf in) {
        util.parse(in);
        enpty.setProtocolVersion(util.stb[i++]);
        enpty.setUniqueID(util.stb[i++]);
        enpty.setDeviceName(util.stb[i++]);
        enpty.setInputID(util.stb[i++]);
        enpty.setIgnitionOffFuelLevel(util.stb[i++]);
        enpty.setCurrentFuelLevel(util.stb[i++]);
        enpty.setPosition(util.getPosition(util, i));
        // 位置信息占12个字段
        i += 12;
        enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
        enpty.setCountNumber(util.stb[i++]);
        return true;
    }

    @Override
    public JSONObject toJson() {
        msg.put("head", util.stb[0]);
        // The round-trip through a JSON string turns the entity's bean properties into a
        // JSONObject for "parm".
        String json = JSONObject.toJSONString(enpty);
        msg.put("parm", JSONObject.parseObject(json));
        return msg;
    }

}
