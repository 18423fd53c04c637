/*
 * Builds a downlink pass-through body from a JSONObject. Every body starts with the byte 0xe6 and
 * the short 0x8020, and the "type" key then picks one of four item layouts, each led by a 2-byte
 * length. An unknown type leaves only that 3-byte prefix, and a missing "type" fails when unboxing
 * to int.
 */
package com.zw.protocol.aso.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EnPenetrateDown_ASO extends T808EnCodeBody {

    /**
     * Shared by all instances to format the server's current time for the 0x219 item.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
    private JSONObject jsonObject;

    public EnPenetrateDown_ASO(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeByte(0xe6);
        body.writeShort(0x8020);

        int type = jsonObject.getInteger("type");
        switch (type) {
            case 0x20a://透传下发的文本内容（GBK编码）
                // Text example: content "hi" gives 2 GBK bytes, so the lengths written are 7, then
                // 3, then 2, followed by the text.
                byte[] bytes = jsonObject.getString("content").getBytes(Charset.forName("GBK"));
                body.writeShort(bytes.length + 5);
                body.writeByte(1);
                body.writeShort(0x20a);
                body.writeShort(bytes.length + 1);
                body.writeShort(bytes.length);
                body.writeBytes(bytes);
                break;
            case 0x218:
                //位置上报参数
                body.writeShort(10);
                body.writeByte(1);
                body.writeShort(0x218);
                body.writeByte(12);
                body.writeByte(1);
                // frequencyTime goes out as a 4-byte int and locationType as a single byte, so
                // values above 255 are truncated to their low byte.
                body.writeInt(jsonObject.getInteger("frequencyTime"));
                body.writeByte(1);
                body.writeByte(jsonObject.getInteger("locationType"));
                body.writeByte(0);
                body.writeInt(0);
                break;
            case 0x219:
                //当前时间及位置上报时间
                body.writeShort(15);
                body.writeByte(1);
                body.writeShort(0x219);
                body.writeByte(11);
                body.writeByte(1);
                // Current server time is written as BCD of its yyMMddHHmmss text, and the caller's
                // locationTime string is converted to BCD the same way.
                body.writeBytes(CoderUtil.stringToBcd(sdf.format(new Date())));
                body.writeByte(1);
                body.writeBytes(CoderUtil.stringToBcd(jsonObject.getString("locationTime")));
                break;
            // 538 is decimal for 0x21a, which is why this case writes the id 0x21a with no data
            // after it.
            case 538://透传下发的位置上报获取
                body.writeShort(2);
                body.writeByte(1);
                body.writeShort(0x21a);
                break;
        }
        return body;
    }
}
