/*
 * Builds the reply to a T5 reissue batch: the success frame only when the declared record count
 * equals the number of records parsed, the declared length equals the measured one, and the CRC
 * check passed; otherwise the failure frame.
 */
package com.zw.protocol.bd.coder.encoder;

import com.zw.domain.msg.bd.BDMsgBody;
import com.zw.domain.msg.bd.body.ReissueInfo;
import com.zw.protocol.service.bd.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;

/**
 * 北斗终端重传信息（T5）应答
 * 
 */
public class EnStateReissueInfoAck implements EncoderServer {

	@Override
    public ByteBuf onEncode(BDMsgBody msgBody) {
        // Throws ClassCastException for other body types; BdEncoder converts the body to
        // ReissueInfo through JSON first.
        ReissueInfo info = (ReissueInfo) msgBody;
        ByteBuf byteBuf = PooledByteBufAllocator.DEFAULT.buffer();
        String msg=null;
        // Integer.valueOf throws NumberFormatException when the declared count is not a decimal
        // number.
        int locationNumber=Integer.valueOf(info.getReissueLocationNumber());//信息条数
        int reissueLocationNumber=info.getReissueLocation().length;//剩余信息条数
        int protocolLength=Integer.valueOf(info.getProtocolLength());//报文长度
        int codeLenth=info.getCodeLength();		//报文长度
        int crcFlag=info.getCrcFlag();
        // Example: declared count 8 with 8 records, declared length 48 with measured 48, crcFlag 0
        // gives the success frame; any one mismatch, or crcFlag 1, gives the failure frame.
        if(locationNumber==reissueLocationNumber&&protocolLength==codeLenth&&crcFlag==0){
        	msg = "[S5,1]5093\r\n";//接收报文成功
        }else{
        	msg = "[S5,0]C092\r\n";//接收报文失败
        }
        byteBuf.writeBytes(msg.getBytes());
        return byteBuf;
    }

}
