/*
 * Validates one raw frame and parses it into a BSJMessage. decode copies every byte for a hex log
 * string, then checks in turn the 0x2929 header, the 0x0D tail and the XOR check byte; on any
 * failure it drains the buffer and returns null. It then reads the signalling byte and length, and
 * confirms that the length matches the bytes left. Next it turns four bytes into a dotted address
 * and a sim number via BSJFakeIPUtil, and hands the rest to BSJMsgDecoder by signalling id.
 */
package com.zw.protocol.bsj.coder.factory;

import com.zw.domain.msg.bsj.BSJMessage;
import com.zw.handle.WebSocketManager;
import com.zw.protocol.util.BSJFakeIPUtil;
import com.zw.protocol.util.ConverUtil;

import io.netty.buffer.ByteBuf;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 博实结解码校验工程
 *
 */
public class BSJCheckDecoder {

	private Logger log = LoggerFactory.getLogger(BSJCheckDecoder.class);

	/**
	 * 消息解码，并校验
	 *
	 * @throws Exception
	 */
	protected BSJMessage decode(ByteBuf buffer) throws Exception {
		// retain pairs with the release in finally, so the caller's reference count is unchanged
		// whether decode returns a message, returns null or throws.
		buffer.retain();
		try {
			byte[] bytes=new byte[buffer.readableBytes()];
			buffer.readBytes(bytes);
			String txt=ConverUtil.getHexBytes(bytes);
			// Rewind after the copy so the header check reads from the start.
			buffer.readerIndex(0);

			if ((buffer.readShort() & 0xffff) != 0x2929) {
				log.info("包头不正确!:" + txt);
				buffer.readBytes(new byte[buffer.readableBytes()]);
				return null;
			}
			if ((bytes[bytes.length-1] & 0xff) !=0x0D) {
				log.info("包尾不正确!:" + txt);
				buffer.readBytes(new byte[buffer.readableBytes()]); //释放读取的内容
				return null;
			}

			buffer.readerIndex(0);
			if (! checkMsg(buffer)) {
				log.error("校验失败!"+txt);
				buffer.readBytes(new byte[buffer.readableBytes()]);
				return null;
			}
			// Skip the two header bytes so the signalling byte at offset 2 and the length at
			// offsets 3 to 4 are read next.
			buffer.readerIndex(2);

			BSJMessage message = new BSJMessage();

			message.setMsgID(buffer.readByte() & 0xff);
			message.setMsgLen(buffer.readShort() & 0xffff);
			// Offsets 5 to 8 hold the address, so byte 9 is the first byte after it, read from the
			// copied array.
			message.setSubSignallingId(bytes[9] & 0xff);

			// The remainder spans address, data, check and tail, so the declared length counts all
			// of them; a 10-byte data area gives 4+10+2=16.
			int len = buffer.readableBytes(); //返回当前位置到写入的位置的长度
			if (message.getMsgLen() != len) {
				log.error("长度不匹配!"+txt);
				buffer.readBytes(new byte[buffer.readableBytes()]);
				return null;
			}
			log.info("BSJ Decode："+txt);


			int one_place = buffer.readByte()&0xff;
	        int two_place= buffer.readByte()&0xff;
	        int three_place= buffer.readByte()&0xff;
	        int fourth_place = buffer.readByte()&0xff;
	        //simIp
			String simCard= BSJFakeIPUtil.FakeIpToSim(one_place,two_place,three_place,fourth_place); //返回生成simCard
			String simip=one_place+"."+two_place+"."+three_place+"."+fourth_place; //记录simip
			message.setSimIp(simip);

			// The hex text goes to WebSocket only when checkDevice accepts the address.
			boolean socketFlag = WebSocketManager.getInstance().checkDevice(simip,null,null);
			if(socketFlag){ //客户端在线才返回message信息
				WebSocketManager.getInstance().sendMsgToSocket("BSJ-Decode: ", txt);
			}

			message.setTempSimNum(simCard); //设置simCard

			// slice shares the remaining bytes, including the check byte and the 0x0D tail, so the
			// body decoder sees those too.
			message.setMsgBody(decoder.decode(buffer.slice(), message.getMsgID()));
			message.setMsgCheck(bytes[bytes.length - 2] & 0xff);
			return message;
		} finally {
			buffer.release();
		}
	}
	/**
	 * XORs every byte from the first, header included, up to but not including the last two, then
	 * compares the result with the second-to-last byte.
	 */
	private boolean checkMsg(ByteBuf buffer) {
		int b = buffer.readByte() & 0xff;
		while (buffer.readableBytes() > 2) {
			b ^= buffer.readByte() & 0xff;
		}
		int check=buffer.readByte() & 0xff;
		return b==check;
	}

	/**
	 * Each instance has its own body decoder, and BSJServerHandler creates a new BSJCheckDecoder
	 * for every packet.
	 */
	private BSJMsgDecoder decoder = new BSJMsgDecoder();
}
