/*
 * toBody returns a fresh empty array, so this encoder adds no body bytes of its own to the 0xD7
 * answer.
 */
package com.zw.protocol.bsj.coder.encoder;

import com.zw.domain.msg.bsj.BSJMessage;
import com.zw.protocol.util.EnCodeMsg;

/**
 * 上传（0xD6）的应答 0xD7，数据区只有伪IP
 */
public class EnSchool extends EnCodeMsg {

    public EnSchool(BSJMessage message) {
        super(message);
    }

    @Override
    public byte[] toBody() {
        return new byte[0];
    }
}
