/*
 * Decodes an exchange-info body by reading a data type and length, then the payload into
 * ExchangeInfo. Only types 37633 and 37634 are decoded, as a platform request: object type,
 * 12-byte GBK object id, info id, and length-checked content. Any other type leaves the data null
 * and the payload unread.
 */
package com.zw.protocol.t809.coder.decode.body;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t809.T809MsgBody;
import com.zw.domain.msg.t809.body.module.ExchangeInfo;
import com.zw.domain.msg.t809.body.module.PlatFormReqMsg;
import com.zw.protocol.t809.coder.decode.T809DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class DeExchange implements T809DeCodeBody {

    private ExchangeInfo info = new ExchangeInfo();

    public DeExchange(ByteBuf in) {
        info.setDataType(CoderUtil.getShort(in));
        info.setDataLength(CoderUtil.getInt(in).intValue());
        info.setData(getData(in));
    }

    private JSONObject getData(ByteBuf in) {
        PlatFormReqMsg msg = null;
        switch (info.getDataType()) {
            case 37633:
            case 37634:
                msg = new PlatFormReqMsg();
                msg.setObjectType(CoderUtil.getByte(in));
                msg.setObjectId(CoderUtil.getGBKString(in, 12));
                msg.setInfoId(CoderUtil.getInt(in).intValue());
                msg.setInfoLength(CoderUtil.getInt(in).intValue());
                // The content length comes from the infoLength field and throws
                // IndexOutOfBoundsException if it is negative or exceeds the readable bytes.
                msg.setInfoContent(CoderUtil.getGBKString(in, checkLength(in, msg.getInfoLength())));
                // Serialising to a JSON string and parsing it back stores the request as a generic
                // fastjson JSONObject.
                return JSON.parseObject(JSONObject.toJSONString(msg));
        }
        return null;
    }

    private static int checkLength(ByteBuf in, int length) {
        if (length < 0 || length > in.readableBytes()) {
            throw new IndexOutOfBoundsException("length " + length + " exceeds readable bytes " + in.readableBytes());
        }
        return length;
    }

    @Override
    public T809MsgBody getMsgBody() {
        return info;
    }
}
