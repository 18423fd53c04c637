/*
 * Encodes the branch-link real-time exchange body. It writes a 2-byte data type and a 4-byte data
 * length, then a payload whose layout depends on the data type. Only types 0x1301 and 0x1302
 * produce payload bytes; any other type ends the body after the first six bytes.
 */
package com.zw.protocol.t809.coder.encode.body;

import com.alibaba.fastjson.JSON;
import com.zw.domain.msg.t809.T809Message;
import com.zw.domain.msg.t809.body.module.CheckAck;
import com.zw.domain.msg.t809.body.module.ExchangeDetail;
import com.zw.domain.msg.t809.body.module.ExchangeInfo;
import com.zw.handle.t809.T809Manager;
import com.zw.protocol.t809.coder.encode.T809EnCodeMsg;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 从链路实时传输收发信息消息体
 */
public class EnExchange extends T809EnCodeMsg {

    private ExchangeInfo info;

    public EnExchange(T809Message message, T809Manager t809Manager) {
        super(message.getMsgHead(), t809Manager);
        info = JSON.parseObject(JSON.toJSONString(message.getMsgBody()), ExchangeInfo.class);
    }


    /**
     * 消息体
     */
    @Override
    public ByteBuf toBody() {
        ByteBuf body = Unpooled.buffer();
        body.writeShort(info.getDataType());
        // The length is copied from info as given, not measured from the bytes that setData
        // writes.
        body.writeInt(info.getDataLength());
        setData(body);
        return body;
    }

    /**
     * 消息内容
     */
    private void setData(ByteBuf body) {
        // 0x1301 writes 1+12+4+4 bytes plus infoLength content bytes; 0x1302 writes only the
        // 4-byte infoId.
        switch (info.getDataType()) {
            //检测请求
            case 0x1301:
                CheckAck checkAck = JSON.parseObject(info.getData().toJSONString(), CheckAck.class);
                body.writeByte(checkAck.getObjectType());
                body.writeBytes(CoderUtil.GBKStringToBytesByLen(checkAck.getObjectId(), 12));
                body.writeInt(checkAck.getInfoId());
                body.writeInt(checkAck.getInfoLength());
                // The content field is padded or cut to the declared infoLength, so the length
                // field and the content stay consistent.
                body.writeBytes(CoderUtil.GBKStringToBytesByLen(checkAck.getInfoContent(), checkAck.getInfoLength()));
                break;
            //告警详情
            case 0x1302:
                ExchangeDetail msg = JSON.parseObject(info.getData().toJSONString(), ExchangeDetail.class);
                setHead(body, msg);
                break;
            default:
                break;
        }
    }


    /**
     * 消息头
     */
    private void setHead(ByteBuf body, ExchangeDetail msg) {
        body.writeInt(msg.getInfoId());
    }
}
