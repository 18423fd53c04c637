/*
 * Cuts the raw TCP byte stream from TH devices into single frames before the subclass decodes
 * them. Incoming bytes are added to a private accumulation buffer, which is scanned for a start
 * byte ('*', '$', 'X', 'Y' or 'Z'). A '*' frame runs up to and including the first '#'; the other
 * four are fixed 32-byte frames. Each cut frame goes to the abstract decode, and each non-null
 * result is added to Netty's output list.
 */
package com.zw.protocol.th.factory;

import com.zw.domain.msg.th.THMsg;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ThCheckDecoder extends ByteToMessageDecoder {
	private ByteBuf buffer = Unpooled.buffer();

	private Logger log = LoggerFactory.getLogger(ThCheckDecoder.class);

	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
		buffer.writeBytes(in);
		// Even '*' frames, which have no fixed length, wait until at least 32 bytes are buffered.
		while (buffer.readableBytes() >= 32) {
			char headTag = findHeadTag(buffer);
			// No start byte was found, and the bytes just scanned have already been read past, so
			// they will be dropped by the next copy.
			if (headTag == (char) 0) {
				return;
			}
			ByteBuf deCodeBuf = null;
			switch (headTag) {
			case '*':
				deCodeBuf = getV1Buffer();
				break;
			case '$':
				deCodeBuf = getGpsBuffer();
				break;
			case 'X':
				deCodeBuf = getGpsBuffer();
				break;
			case 'Y':
				deCodeBuf = getGpsBuffer();
				break;
			case 'Z':
				deCodeBuf = getGpsBuffer();
				break;
			}
			Object obj = null;
			if (deCodeBuf != null) {
				obj = decode(deCodeBuf, ctx);
			}

			// Copying only the unread region into a new buffer and releasing the old one keeps the
			// accumulation buffer from holding consumed bytes.
			ByteBuf buff = buffer.slice().copy();
			buffer.release();
			buffer = buff;
			// A null result means the frame is not yet complete (the reader index was put back on
			// its start byte) or the subclass returned nothing, so scanning stops until more data
			// arrives.
			if (obj == null) {
				break;
			}
			out.add(obj);
		}

		// Anything still waiting beyond 300 bytes is discarded as garbage.
		if (buffer.readableBytes() > 300) {
			buffer.clear();
			log.error("TH接收单条数据超过最大值，疑为垃圾数据，抛弃此部分数据！");
		}
	}
	
	private ByteBuf getV1Buffer() {
		// findHeadTag has already read the start byte, so the frame begins one byte back.
		int pos = buffer.readerIndex() - 1;
		int tailIndex = findV1TailTag(buffer);
		buffer.readerIndex(pos);
		if(tailIndex == -1) {
			return null;
		}

		ByteBuf buf = Unpooled.buffer();
		// The length covers the start byte through '#': start at 0 and '#' at 9 give tailIndex 10,
		// so 10 bytes.
		byte[] bytes = new byte[tailIndex - pos];
		buffer.readBytes(bytes);
		buf.writeBytes(bytes);
		return buf;
	}

	protected abstract THMsg decode(ByteBuf in, ChannelHandlerContext ctx) throws Exception;


	/**
	 * 寻找数据头
	 */
	private char findHeadTag(ByteBuf in) {
		while (in.readableBytes() > 0) {
			char headTag = (char) in.readByte();
			if (headTag == '*' || headTag == '$' || headTag == 'X' || headTag == 'Y' || headTag == 'Z') {
				return headTag;
			}
		}
		return (char) 0;
	}
	
	/**
	 * Returns the index just past the first '#', or -1 if none is buffered.
	 */
	private int findV1TailTag(ByteBuf in) {
		while (in.readableBytes() > 0) {
			if (in.readByte() == '#') {
				return in.readerIndex();
			}
		}
		return -1;
	}

	public ByteBuf getGpsBuffer() {
		int pos = buffer.readerIndex() - 1;

		buffer.readerIndex(pos);
		// The 32 bytes are counted from the start byte, so a frame arriving in pieces keeps
		// waiting here.
		if (buffer.readableBytes() < 32) {
			return null;
		}

		ByteBuf buf = Unpooled.buffer();
		byte[] bytes = new byte[32];
		buffer.readBytes(bytes);
		buf.writeBytes(bytes);
		return buf;
	}
}
