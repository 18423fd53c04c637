/*
 * Writes a message header into a new pooled buffer, which the caller must release: the message ID,
 * the attribute word, the mobile number as BCD, the serial and, for split messages, the package
 * total and number.
 */
package com.zw.protocol.t808.coder.encode;

import com.zw.domain.msg.t808.T808MsgHead;
import com.zw.protocol.util.CoderUtil;
import com.zw.protocol.util.StringUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;

public class T808EnCodeHead extends T808MsgHead {

    public ByteBuf getBuf() {
        ByteBuf buf = PooledByteBufAllocator.DEFAULT.buffer();
        buf.writeShort(msgID);
        if (packageSum!=0) {
            // Bit 0x2000 marks a split message, and the body size stays in the lower bits.
            buf.writeShort(bodySize | 0x2000);// 消息属性
        } else {
            buf.writeShort(bodySize);
        }
        // Normalizes the mobile field in place to 12 digits for BCD, which changes the header's
        // own state; for example, the 14 characters "12345678901234" become "123456789012".
        if (mobile.length()==13){
            mobile = "1"+mobile.substring(3);
        }
        if (mobile.length()>12){
            mobile = mobile.substring(0,12);
        }
        if (mobile.length()<12){
            mobile = StringUtil.substringLast(mobile, 12);
        }
        buf.writeBytes(CoderUtil.stringToBcd(mobile));
        // A missing serial is stored back as 0, so a later call writes the same value.
        if (msgSN == null) {
            msgSN = 0;
        }
        buf.writeShort(msgSN);
        if (packageSum!=0) {
            buf.writeShort(packageSum);
            buf.writeShort(packageNO);
        }
        return buf;
    }
}
