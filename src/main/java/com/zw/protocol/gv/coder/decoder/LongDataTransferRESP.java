/*
 * Decodes a long data transfer report into a DataTransfer bean. util.parse fills util.stb, and
 * onDecode reads seven header fields including the data payload, then one position, four reserved
 * fields, the send time and the count. toJson returns the bean as "parm" with stb[0] as "head".
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.DataTransfer;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 *	长通讯数据
 */
public class LongDataTransferRESP implements DecoderServer {

    GpsGvDeviceUtil util = new GpsGvDeviceUtil();

    DataTransfer enpty = new DataTransfer();

    JSONObject msg = new JSONObject();

    JSONObject parm = new JSONObject();

    int i = 1;

    @Override
    public boolean onDecode(ByteBuf buf) {
        util.parse(buf);
        // The bare i and this.i below are the same field, so both forms advance one shared cursor.
        this.enpty.setProtocolVersion(this.util.stb[i++]);
        this.enpty.setUniqueID(this.util.stb[i++]);
        this.enpty.setDeviceName(this.util.stb[i++]);
        this.enpty.setReportType(this.util.stb[i++]);
        this.enpty.setReserved1(this.util.stb[i++]);
        this.enpty.setReserved2(this.util.stb[i++]);
        // The payload is one element of util.stb, at index 7.
        this.enpty.setDataToTheBackendServer(this.util.stb[i++]);
        this.enpty.setPosition(this.util.getPosition(this.util, this.i));
        this.i += 12;
        // The position occupies indices 8 to 19, so the reserved fields come from 20 to 23, the
        // send time from 24 and the count from 25.
        this.enpty.setReserved3(this.util.stb[i++]);
        this.enpty.setReserved4(this.util.stb[i++]);
        this.enpty.setReserved5(this.util.stb[i++]);
        this.enpty.setReserved6(this.util.stb[i++]);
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
