/*
 * Splits the incoming byte stream into KKS frames and checks each one before the subclass decodes
 * it. Bytes from every read are appended to a buffer the decoder owns. The loop finds a 0x7878 or
 * 0x7979 start mark, which also sets lenType, then a 0x0D 0x0A stop mark, verifies the CRC-16 and
 * passes the body to the abstract decode. The head index, tail index and lenType are instance
 * fields set by the search methods and used in the same pass, so one instance must serve only one
 * channel.
 */
package com.zw.protocol.kks.coder.factory;

import com.zw.protocol.util.CRCUtil;
import com.zw.protocol.util.ConverUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.text.ParseException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract  class KKSTotalDecoder extends ByteToMessageDecoder {


    /**
     * The smallest frame is 10 bytes: start mark 2, length 1, ID 1, serial 2, CRC 2 and stop mark
     * 2.
     */
    private static final int MSG_BODY_MIN_LEN = 10;


    private ByteBuf buffer = Unpooled.buffer();

    private int headTagIndex = 0;
    private int tailTagIndex = 0;

    private Logger log = LoggerFactory.getLogger(KKSTotalDecoder.class);

    private Integer lenType;


    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        // Copies all of in into the buffer that keeps partial frames between reads.
        buffer.writeBytes(in);
        while (buffer.readableBytes() >= MSG_BODY_MIN_LEN) {			// 校验最小长度
            headTagIndex = findHeadTag(buffer);	// 查找头标识
            tailTagIndex = findTailTag(buffer);	// 查找尾标识
            if(headTagIndex == -1) {		 		// 无头标识 说明无消息
                log.debug("["+ctx.channel().remoteAddress()+"]KKS 查找不到开始标识符，此条消息作废");
                // Keeps only the unread bytes in a fresh copy and frees the old buffer. With no
                // start mark, at most one byte is left, which may be the first half of a mark.
                ByteBuf buff = buffer.slice().copy();
                buffer.release();
                buffer = buff;
                return ;
            }
            // findTailTag moved the reader past the frame, so it is reset to the start mark before
            // the frame is copied out.
            buffer.readerIndex(headTagIndex);
            if(tailTagIndex == -1) {				// 无尾标识 说明消息为半包数据
                log.debug("["+ctx.channel().remoteAddress()+"]KKS 查找不到结束标识符，此条消息作废");
                // The reader sits on the start mark, so the partial frame is kept and the search
                // repeats when more bytes arrive.
                ByteBuf buff = buffer.slice().copy();
                buffer.release();
                buffer = buff;
                return ;
            }
            // The frame runs from the start mark up to and including the stop mark.
            byte[] bytes = new byte[tailTagIndex - headTagIndex];		//临时报文字节流
            buffer.readBytes(bytes);
            ByteBuf deCodeBuf = checkValidity(bytes);
            Object obj = null;
            if(deCodeBuf != null) {
                log.info("[" +ctx.channel().remoteAddress()+ "]KKS Decode: " + ConverUtil.getHexBytes(bytes));
                obj = decode(deCodeBuf, ctx, lenType);
            }
            if(obj != null) {
                out.add(obj);
            }
            // Whatever follows the frame becomes the new buffer, and the loop looks for the next
            // frame.
            ByteBuf buff = buffer.slice().copy();
            buffer.release();
            buffer = buff;
        }
    }

    /**
     * @param bytes 报文
     * @return 若校验通过，则返回ByteBuf，否则返回null
     */
    private ByteBuf checkValidity(byte[] bytes) {
        int len = bytes.length;
        if (len < 6) {
            return null;
        }
        // Strips the start mark, CRC and stop mark: a 10-byte frame leaves 4 bytes (length, ID,
        // serial) to check and decode.
        byte[] checkBytes = new byte[len - 6];
        System.arraycopy(bytes, 2, checkBytes, 0, checkBytes.length);		//CRC校验
        // The CRC sits big-endian in the two bytes just before the stop mark.
        int check = ((bytes[len - 4] & 0xFF) << 8) | (bytes[len - 3] & 0xFF);
        if(CRCUtil.GetCrc16(checkBytes) == check) {
            ByteBuf buf = Unpooled.buffer(checkBytes.length);
            buf.writeBytes(checkBytes);
            return buf;
        }
        return null;
    }

    /**
     *
     * @param in 校验通过的报文，不含起始位、校验位和停止位
     * @param ctx 通道上下文
     * @param lenType 消息长度类型，1为短消息，2为长消息
     * @return 解析结果，不符合规范返回空
     * @throws ParseException
     */
    protected abstract Object decode(ByteBuf in, ChannelHandlerContext ctx, Integer lenType) throws ParseException;




    /**
     * 寻找头标识
     */
    private int findHeadTag(ByteBuf in) {
        while(in.readableBytes() > 1) {
            int i = in.readerIndex();
            if(in.getByte(i) == (byte)0x78 && in.getByte(i + 1) == (byte)0x78) {
                lenType = 1;	//说明是短消息
                in.readerIndex(i + 2);
                return i;
            } else if(in.getByte(i) == (byte)0x79 && in.getByte(i + 1) == (byte)0x79) {
                lenType = 2;	//说明是长消息
                in.readerIndex(i + 2);
                return i;
            }
            // Bytes before a start mark are skipped one at a time and lost once the buffer is
            // compacted.
            in.skipBytes(1);
        }
        return -1;
    }
    /**
     * 寻找尾标识
     */
    private int findTailTag(ByteBuf in) {
        while(in.readableBytes() > 1) {
            // Searching from just after the start mark, a 0x0D at index 8 leaves the reader at 9
            // and returns 10, the index past the 0x0A.
            if(in.readByte() == (byte)0x0d && in.getByte(in.readerIndex()) == (byte)0x0a) {
                return in.readerIndex() + 1;
            }
        }
        return -1;
    }

}
