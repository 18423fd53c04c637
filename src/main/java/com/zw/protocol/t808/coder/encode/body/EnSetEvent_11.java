/*
 * Encodes a SetEvent_11 command as type, event count and package count bytes. Then, for each
 * event, it writes an id byte, a one-byte length and the value bytes encoded with the inherited
 * protocolVersions.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.body.SetEvent_11;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnSetEvent_11 extends T808EnCodeBody {

    private SetEvent_11 event;

    public EnSetEvent_11(SetEvent_11 event) {
        this.event = event;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeByte(event.getType());
        body.writeByte(event.getEventSum());
        body.writeByte(event.getPackageSum());
        JSONArray eventList = event.getEventList();
        // The loop runs getEventSum() times, so eventList must hold at least that many objects,
        // each with id and value keys.
        int sum = event.getEventSum();
        JSONObject eventJson = null;
        byte[] bytes = null;
        for (int i = 0; i < sum; i++) {
            eventJson = eventList.getJSONObject(i);
            bytes = CoderUtil.GBKStringToBytes(eventJson.getString("value"), protocolVersions);
            body.writeByte(eventJson.getInteger("id"));
            // The one-byte length limits each value to 255 encoded bytes for the prefix to match.
            // A value that encodes to 6 bytes takes 1+1+6 = 8 bytes in the body.
            body.writeByte(bytes.length);
            body.writeBytes(bytes);
        }
        return body;
    }

}
