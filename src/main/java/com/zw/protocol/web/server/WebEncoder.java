/*
 * Writes each outgoing object as a 4-byte big-endian length followed by its text bytes. Strings
 * are sent as they are, and any other object is first turned into JSON by fastjson.
 */
package com.zw.protocol.web.server;

import com.alibaba.fastjson.JSON;
import com.zw.protocol.util.ConstantUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebEncoder extends MessageToByteEncoder<Object> {

    private Logger log = LoggerFactory.getLogger(WebEncoder.class);

    @Override
    protected void encode(ChannelHandlerContext ctx, Object o, ByteBuf by) throws Exception  {
        String msgStr=null;
        if(o instanceof String){
            msgStr = (String)o;
        }else{
            msgStr = JSON.toJSONString(o);
        }

        ByteBuf out=Unpooled.buffer();
        // The header must count encoded bytes, not characters, so it is taken from msgBytes after
        // encoding with ConstantUtil.T808_STRING_CODE.
        byte[] msgBytes=msgStr.getBytes(ConstantUtil.T808_STRING_CODE);
        out.writeInt(msgBytes.length);
        out.writeBytes(msgBytes);
        by.writeBytes(out);
        // out is a temporary unpooled buffer that has already been copied into the encoder's
        // buffer, so it is released here.
        out.release();
    }
}
