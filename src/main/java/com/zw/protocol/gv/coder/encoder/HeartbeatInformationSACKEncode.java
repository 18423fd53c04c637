/*
 * Writes a heartbeat acknowledgement as the text "head,protocolVersion,countNumber$" into a new
 * buffer. From HeartbeatInformationSACK this gives "+SACK:GTHBD,<protocolVersion>,<countNumber>$",
 * and uniqueID is not sent.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class HeartbeatInformationSACKEncode implements EncoderServer {
    @Override
    public ByteBuf onEncode(JSONObject message) {
        ByteBuf buff = Unpooled.buffer();
        String head = message.getString("head");
        JSONObject json = message.getJSONObject("parm");
        String protocolVersion = json.getString("protocolVersion");
        String countNumber = json.getString("countNumber");
        String msg = head+","+ protocolVersion +","+ countNumber+"$";
        // Uses the platform default charset.
        buff.writeBytes(msg.getBytes());
        return buff;
    }
}
