/*
 * Builds the 2011 parameter-setting body from the 2013 encoding by inserting a package-count byte
 * after that body's leading total-count byte.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.F3.SetParam_13;
import com.zw.domain.msg.t808.body.SetParam_11;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.t808.coder.encode.body.F3.EnSetParam_13;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 设置终端参数（0x8103，2011）：参数总数 BYTE，包参数个数 BYTE，参数项列表（参数项与2013版相同）
 */
public class EnSetParam_11 extends T808EnCodeBody {

    private SetParam_11 setParam;

    public EnSetParam_11(SetParam_11 setParam) {
        this.setParam = setParam;
    }

    @Override
    public ByteBuf getBuf() {
        SetParam_13 param13 = new SetParam_13();
        param13.setParametersCount(setParam.getParametersCount());
        param13.setParamItems(setParam.getParamItems());
        EnSetParam_13 enSetParam13 = new EnSetParam_13(param13);
        enSetParam13.setProtocolVersions(protocolVersions);
        ByteBuf items = enSetParam13.getBuf();

        ByteBuf body = Unpooled.buffer(items.readableBytes() + 1);
        // Copying one byte moves the reader index of items past the count, so the later
        // writeBytes(items) copies only the item list.
        body.writeBytes(items, 1); // 参数总数
        // 包参数个数，未给出时为全部参数在一包内
        Integer packageSum = setParam.getPackageSum();
        // When packageSum is null the total is written again, so 3 parameters give 3 in both count
        // bytes.
        body.writeByte(packageSum != null ? packageSum : setParam.getParametersCount());
        body.writeBytes(items); // 参数项列表
        // Every byte has already been copied into body, so the temporary buffer can be released
        // here and the caller owns body.
        items.release();
        return body;
    }
}
