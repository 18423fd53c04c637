/*
 * Builds a parameter-set command frame from a ParameterSet body: the bracketed fields, then a
 * CRC16 of that bracketed text as four uppercase hex digits, then CRLF.
 */
package com.zw.protocol.bd.coder.encoder;

import com.zw.domain.msg.bd.BDMsgBody;
import com.zw.domain.msg.bd.body.ParameterSet;
import com.zw.protocol.bd.coder.util.CRCCheck;
import com.zw.protocol.service.bd.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;

public class EnParameterSet implements EncoderServer {
    


    @Override
    public ByteBuf onEncode(BDMsgBody body) {
    	// Throws ClassCastException for any other body type; BdEncoder first converts the body to
    	// ParameterSet through JSON.
    	ParameterSet set = (ParameterSet)body;




    	 // Pads to at least four uppercase hex digits, e.g. 26 becomes "001A"; a value above
    	 // 0xFFFF gives more digits.
    	 String msgSn = String.format("%04x", set.getMsgSn()).toUpperCase();
        String tmsg ="[T6,"+set.getUserCode()+","+ msgSn + ","+set.getCommandIssued()+"]";
        ByteBuf buff = PooledByteBufAllocator.DEFAULT.buffer();
        // The CRC covers the whole bracketed text, brackets included, but not the CRLF.
        String CRCNowStr=String.format("%04x", CRCCheck.calcCrc16(tmsg.getBytes())).toUpperCase();
        String msg = tmsg+CRCNowStr+ "\r\n";
        buff.writeBytes(msg.getBytes());
        return buff;
    }


}
