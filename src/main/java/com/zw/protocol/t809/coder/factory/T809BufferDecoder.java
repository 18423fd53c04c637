/*
 * Splits the raw T809 byte stream into frames delimited by 0x5B '[' and 0x5D ']', reverses the
 * 0x5A/0x5E escaping, checks the CRC16, and hands each valid frame to the subclass decode(ByteBuf,
 * T809PlatformParam). Incoming bytes are appended to a private buffer, and that buffer is rebuilt
 * from its unread remainder after each pass. Partial frames therefore wait there for the next
 * read. Each decoded frame is tied to a platform configuration looked up by the channel's remote
 * IP, on the main table when linkType is 1 and on the branch table when it is 2.
 */
package com.zw.protocol.t809.coder.factory;

import com.zw.domain.msg.t809.T809PlatformParam;
import com.zw.handle.t809.T809Manager;
import com.zw.protocol.util.CRCUtil;
import com.zw.protocol.util.MsgUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class T809BufferDecoder extends ByteToMessageDecoder {

	/** 缓冲区消息 */
    private ByteBuf buffer = Unpooled.buffer();
    /** 头标识位置 */
    private int headTagIndex = 0;
    /** 尾标识位置 */
    private int tailTagIndex = 0;
    /**  t809管理器  */
    protected T809Manager t809Manager;
    /** 链路类型 */
    protected Integer linkType;

    public T809BufferDecoder(T809Manager t809Manager, Integer linkType) {
        this.t809Manager = t809Manager;
        this.linkType = linkType;
    }

    private Logger log = LoggerFactory.getLogger(T809BufferDecoder.class);

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        //将接收到的数据缓存到buffer中
        buffer.writeBytes(in);
        ByteBuf buff;
        //只要buffer中可读数据不少于26字节就循环读取
        while (buffer.readableBytes() >= 26) {
            //找到头标识的位置  ,同时更改buffer读取数据的位置
            headTagIndex = findHeadTag(buffer);
            //找到尾标识的位置,同时更改buffer读取数据的位置
            tailTagIndex = findTailTag(buffer);

            // 首标识帧不存在
            if (headTagIndex == -1) {
                // 创建新对象，并把当前的数据放到新对象中，释放buffer对象
                buff = buffer.slice().copy();
                buffer.release();
                buffer = buff;
                return;
            }
            //buffer Index 设置到头标识符的最前面
            buffer.readerIndex(headTagIndex);
            
            // 尾标识帧不存在
            if (tailTagIndex == -1) {
                // Keeps everything from '[' onward, so a frame split across reads is completed on
                // a later call.
                buff = buffer.slice().copy();
                buffer.release();
                buffer = buff;
                return;
            }
            //反转义并校验报文正确性
            ByteBuf deCodeBuf = checkValidity(buffer, tailTagIndex - headTagIndex);
            Object obj = null;
            if(deCodeBuf != null) {
            	// The lookup key is the remote IP of this channel. Any linkType other than 1 or 2
            	// leaves the parameter null and logs under the main-link label.
            	String addrss = MsgUtil.getIpByChannel(ctx.channel());
            	T809PlatformParam t809PlatformParam = null;
            	String logMsg = "【主链路】";
            	
            	if(linkType.intValue() == 1) {
            		t809PlatformParam = t809Manager.getPlatformParamByMainIp(addrss);
            	}else if(linkType.intValue() == 2) {
            		logMsg = "【从链路】";
            		t809PlatformParam = t809Manager.getPlatformParamByBranchIp(addrss) ;
            	}
            	if(t809PlatformParam != null) {
            		obj = decode(deCodeBuf,t809PlatformParam);
            	}else {
            		log.error(logMsg + "[" + addrss + "]未获取到809转发平台信息!请检查是否正常");
            	}
            }
            
            if (obj != null) {
                out.add(obj);
            }

            // Reached whether or not the frame was valid, so a frame with a bad CRC is consumed
            // and skipped.
            buff = buffer.slice().copy();
            buffer.release();
            // 保留未读完的bufffer对象
            buffer = buff;
        }
    }
    /**
     *  检验发来的报文
     * @param in  	一帧报文
     * @param tailTagIndex 	当前读取字节数
     * @return ByteBuf  报文正确返回完整报文;错误返回null;
     */
	private ByteBuf  checkValidity(ByteBuf in,int tailTagIndex) {
		// 读取传过来的报文 
		byte[] bytes = new byte[tailTagIndex];
		//从bytebuf中读取这一帧报文
		in.readBytes(bytes);
		//对这一帧报文进行解码并且校验验证码是否正确
		return getEscapeBytes(bytes);
	}
	
	/**
	 * Linear-congruential stream cipher: each byte is XORed with bits 20–27 of the next 32-bit
	 * state, key = IA*(key % M) + IC. Example: a state of 0x12345678 yields the mask (0x12345678
	 * >> 20) & 0xFF = 0x23. XOR is its own inverse, so the same routine encrypts and decrypts. It
	 * works in place on buffer and returns it.
	 */
	protected byte[] encryptM(long key, byte[] buffer, int size,T809PlatformParam t809PlatformParam) {
        int idx = 0;
        // A zero key is treated as 1, so the sequence starts from a non-zero seed.
        key = (key == 0) ? 1 : key;
        while (idx < size) {
        	key = t809PlatformParam.getIa()*(key%t809PlatformParam.getM()) + t809PlatformParam.getIc();
        	key = key & 0xFFFFFFFFL; // 转无符号int
        	buffer[idx++] ^= ((key >> 20) & 0xFF);
        }
        return buffer;
    }
	
	/**
	 * Rebuilds the frame between its first and last byte, writing a fresh '[' and ']' around it.
	 * 0x5A 0x01 becomes 0x5B, 0x5E 0x01 becomes 0x5D, and any other second byte after 0x5A or 0x5E
	 * leaves the lead byte alone. Example: 5A 02 becomes 5A. Each pair is two bytes in and one
	 * byte out.
	 */
	private ByteBuf getEscapeBytes(byte[] bytes) {
		ByteBuf buf = Unpooled.buffer();
		int n = bytes.length-1;
		buf.writeByte(0x5B);
		for (int i = 1; i < n; i++) {
			switch (bytes[i]) {
			case 0x5a:
				//如果后面是1   则原来应该是[ 
				if(bytes[i + 1] == 0x01) {
					buf.writeByte(0x5B);
				}else {
					buf.writeByte(0x5A);
				}
				// Skips the escape's second byte, which has already been examined.
				i++;
				break;
			case 0x5e:
				//如果后面是01   则原来应该是5D
				if(bytes[i + 1] == 0x01) {
					buf.writeByte(0x5D);
				}else {
					buf.writeByte(0x5E);
				}
				i++;
				break;
			default:
				buf.writeByte(bytes[i]);
				break;
			}
		}
		buf.writeByte(0x5D);
		//检验验证码CRC是否正确
		if(!checkCode(buf)){
			return null;
		}
		// 使用结束，把读取位置设置为0
		buf.readerIndex(0);
		return buf;
	}
	/**
	 * 校验位检验
	 * @param in	反转义后的一帧报文
	 * @return  校验结果正确返回true;错误返回false;
	 */
	private boolean checkCode(ByteBuf in){
		//[
		in.readByte();
		//报文长度不足以包含校验码和尾标识
		if (in.readableBytes() < 3) {
			return false;
		}
		//校验码之前的报文
		byte[] bytes = new byte[in.readableBytes() - 3];
		//读取报文
		in.readBytes(bytes);
		//读取校验码
		int checkCode = in.readShort() & 0xffff;
		//校验该报文是否正确
		if(checkCode != CRCUtil.crc16(bytes)) {
			return false;
		}else{
			return true;
		}
	}
	
    /**
     * 具体解密的抽象方法
     * @param buf   当前读取到的字节的正确报文
     * @return
     */
    protected abstract Object decode(ByteBuf buf,T809PlatformParam t809PlatformParam);

    /**
     * 找到809的头标识位置
     * @param in
     * @return 809的头标识位置
     */
    private int findHeadTag(ByteBuf in) {
        // Consumes bytes up to and including the first '['. If none exists the buffer ends fully
        // read.
        while (in.readableBytes() > 0) {
            //寻找第一个[的位置
            if(in.readByte() == 0x5b) {
            	// 下一个字节若也是[，取第二个[的位置
            	if(in.readableBytes() > 0 && in.readByte() == 0x5b) {
            		return in.readerIndex()-1;
            	}else {
            		return in.readerIndex()-2;
            	}
            }
        }
        return -1;
    }

	/**
	 * 找到第一个] 的索引
	 * @param in
	 * @return
	 */
    private int findTailTag(ByteBuf in) {
        // Returns the reader index after ']', one past the tail byte itself, which is what the
        // length calculation in decode relies on.
        while (in.readableBytes() > 0) {
            //读取一帧报文
            if (in.readByte() == 0x5d) {
                //索引为此时读取的次数
                return in.readerIndex();
            }
        }
        return -1;
    }
}
