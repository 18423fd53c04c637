/*
 * Extracts the device number from a subscription frame by trimming the raw parseSub string. toJson
 * packs it under message ID 0xAD with the fixed head "subscibe".
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.protocol.service.gv.DecoderServer;

import io.netty.buffer.ByteBuf;

/**
 * 对数据包：订阅帧
 * 解码
 * */
public class DeviceSubscibe implements DecoderServer{
    GpsGvDeviceUtil util= new GpsGvDeviceUtil();
    JSONObject msg = new JSONObject();
    JSONObject parm = new JSONObject();
    int msgId = 0xAD;
    int i=1;
    String msgs = "";
    @Override
    public boolean onDecode(ByteBuf in) {
        util.parseSub(in);
        // Keeps the text between a 4-character prefix and a 6-character suffix. A 16-character
        // string yields six characters, and one under 10 characters makes substring throw.
        msgs = util.spl.substring(4,util.spl.length()-6);
        return true;
    }

    @Override
    public JSONObject toJson() {
        msg.put("msgID", msgId);  // 消息ID
        msg.put("head", "subscibe");  // 头
        msg.put("parm", parm);
        // Filling parm after it was put into msg still works, because msg holds a reference to
        // this same object rather than a copy.
        parm.put("deviceNumber",msgs);
        return msg;
    }

}
