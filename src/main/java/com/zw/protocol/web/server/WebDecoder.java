/*
 * Turns inbound bytes from the platform connection into Message objects: decode takes the buffer's
 * readable bytes and reads them as GBK text. It parses that text as a fastjson JSONObject, logs
 * it, then binds it to Message.
 */
package com.zw.protocol.web.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.Message;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebDecoder extends LengthFieldBasedFrameDecoder {

    private Logger log = LoggerFactory.getLogger(WebDecoder.class);

    public WebDecoder(int maxFrameLength) {
        // Passes a 4-byte length field at offset 0, no length adjustment, and 4 bytes to strip,
        // with the caller's maxFrameLength as the size limit.
        super(maxFrameLength, 0, 4, 0, 4);
    }

    @Override
    protected Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {

        // Reads every readable byte at once, so the whole buffer is treated as one JSON document.
        byte[] bytes = new byte[in.readableBytes()];
        in.readBytes(bytes);
        String jsonStr=new String(bytes, Charset.forName("GBK"));  //得到String数据
        JSONObject msg = null;
        try {
            msg = JSONObject.parseObject(jsonStr);
            log.info("平台下发消息："+msg.toJSONString());
        }catch(Exception e){
            log.error("无法解析此数据");
            // Returning null emits nothing down the pipeline, and the bytes already read are
            // dropped.
            return null;
        }


        if (msg != null) {
            // Re-serialises the parsed object so fastjson can bind its fields onto Message.
            return JSON.parseObject(msg.toJSONString(), Message.class);
        } else{
            return null;
        }
    }
}
