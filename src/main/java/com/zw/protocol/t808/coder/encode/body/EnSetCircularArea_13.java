/*
 * Encodes a SetCircularArea_13 command as a setting byte and an area count byte, without the
 * package count that the _11 encoder writes. One record per area follows, read from the areaParams
 * JSON objects: an 18-byte fixed part, then optional time and speed blocks chosen by each record's
 * values.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.body.SetCircularArea_13;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnSetCircularArea_13 extends T808EnCodeBody {

    private SetCircularArea_13 area;

    public EnSetCircularArea_13(SetCircularArea_13 area) {
        this.area = area;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeByte(area.getSetParam());
        body.writeByte(area.getAreaSum());
        JSONObject data = null;
        JSONArray areaParams = area.getAreaParams();
        // The loop runs getAreaSum() times, so areaParams needs at least that many objects. Absent
        // keys yield 0 from getIntValue and getDoubleValue.
        for (int i = 0; i < area.getAreaSum(); i++) {
            data = areaParams.getJSONObject(i);
            body.writeInt(data.getIntValue("circleAreaId"));
            body.writeShort(data.getIntValue("circleAreaProperty"));
            // The coordinates are scaled to millionths of a degree by truncating the cast; for
            // example, 116.25 is written as 116250000.
            body.writeInt((int) (data.getDoubleValue("centerLatitude") * Math.pow(10, 6)));
            body.writeInt((int) (data.getDoubleValue("centerLongitude") * Math.pow(10, 6)));
            body.writeInt(data.getIntValue("radius"));
            // The two BCD times appear only when startTime is present and not empty.
            if (data.getString("startTime") != null && !data.getString("startTime").equals("")) {
                body.writeBytes(CoderUtil.stringToBcd(data.getString("startTime")));
                body.writeBytes(CoderUtil.stringToBcd(data.getString("endTime")));
            }
            // Speed and duration are written together whenever either is nonzero, so a record with
            // both at 0 gets no speed block.
            if (data.getIntValue("maxSpeed") != 0 || data.getIntValue("overSpeedLastTime") != 0) {
                body.writeShort(data.getIntValue("maxSpeed"));
                body.writeByte(data.getIntValue("overSpeedLastTime"));
            }
        }
        return body;
    }

}
