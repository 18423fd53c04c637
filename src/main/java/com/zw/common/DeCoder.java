package com.zw.common;

import com.zw.protocol.util.ConstantUtil;

import io.netty.buffer.ByteBuf;

/**
 * Base for message-body decoders. The static helpers each read from the buffer and move its reader
 * index forward. Call them in wire order.
 */
public abstract class DeCoder {

	/**
	 * 消息体解码，由各消息的解码类覆盖
	 * @param in bytebuf输入流
	 * @return 解码后的消息体
	 * @throws Exception
	 */
	public Object decode(ByteBuf in) throws Exception {
		// Subclasses that are never given a body to decode do not need to override this.
		throw new UnsupportedOperationException(getClass().getName() + "未实现decode(ByteBuf)");
	}

	/**
	 * 从bytebuf里面读取1个无符号byte数据，构造一个int整数
	 * @param in bytebuf输入流
	 * @return
	 */
	public static Integer getByte(ByteBuf in){             
	    // Masking keeps bytes 0x80-0xFF positive. For example, 0xFF gives 255, not -1.
	    return in.readByte() & 0xff;
	}

	/**
	 * 从bytebuf里面读取两个byte数据，构造一个int整数
	 * @param in
	 * @return
	 */
	public static Integer getShort(ByteBuf in){
	    // The mask gives 0..65535. For example, 0xFFFF gives 65535, not -1.
	    return in.readShort() & 0xffff;
	}

	/**
	 * 从bytebuf里面读取4个byte数据，构造一个Long整数
	 * @param in
	 * @return
	 */
	public static Long getInt(ByteBuf in){
	    // The long mask keeps values above Integer.MAX_VALUE positive. For example, 0xFFFFFFFF
	    // gives 4294967295.
	    return in.readInt() & 0xffffffffl;
	}

	/**
	 * 从bytebuf里面读取len个byte数据，构造一个GBK编码的String
	 * @param in
	 * @param len
	 * @return
	 */
	public static String getGBKString(ByteBuf in, int len){
	    byte [] bytes = new byte[len];
	    in.readBytes(bytes);
	    // Zero padding bytes are kept in the returned string.
	    return new String(bytes, ConstantUtil.T808_STRING_CODE);
	}

	/**
	 * 从bytebuf里面读取6byte 构造一个String 显示BCD编码的时间,如：0说明为00
	 * @param in
	 * @return
	 */
	public static String getTime_6(ByteBuf in){
		Integer btime;
		String time= "";
		// Each byte is written as its unsigned decimal value, with a leading zero below 10. A
		// value of 7 gives "07". Values of 100 or more give three characters, so the result can be
		// longer than 12.
		for(int i = 0; i< 6;i++){
			btime = getByte(in);
			if (btime<10) {
				time += "0"+btime;
			} else {
				time += btime;
			}
			
		}
		return time;
	}

	/**
	 * 从bytebuf里面读取3byte 构造一个Int 如：1 2 3 为工010203，结果为66051的10进制数
	 * @param in
	 * @return
	 */
	public static Integer get3Bytes(ByteBuf in) {
		// Java evaluates the operands left to right, so the first byte read is the most
		// significant. For example, 01 02 03 gives "010203", which is 66051.
		return Integer.parseInt(String.format("%02x", getByte(in)) + String.format("%02x", getByte(in)) + String.format("%02x", getByte(in)), 16);
	}
	/**
	 * 从bytebuf里面读取4byte 构造一个Int 如：1 2 3  4为工01020304，结果为16909060的10进制数
	 * @param in
	 * @return long
	 */
	public static Long get4Bytes(ByteBuf in) {
	    // Same as get3Bytes with four bytes. The maximum is 4294967295, which needs a Long.
	    return Long.parseLong(String.format("%02x", getByte(in)) + String.format("%02x", getByte(in)) + String.format("%02x", getByte(in)) + String.format("%02x", getByte(in)), 16);
	}
	
	/**
	 * 从bytebuf里面读取len个ascii码数据，构造一个String
	 * @param in
	 * @return
	 */
	public static String getASCIIString(ByteBuf in, int len){
	    byte [] bytes = new byte[len];
	    in.readBytes(bytes);
	    StringBuffer str = new StringBuffer();
		// Zero bytes are dropped wherever they occur, not only at the end.
		for(byte b : bytes) {
		  if(b != 0)
		  str.append((char)b);
		 }
	    return str.toString();
	}
	
	/**
	 * 从bytebuf里面读取len个byte，转换为bcd码的String表示形式
	 * @param in
	 * @return
	 */
	public static String getBCDString(ByteBuf in, int len) {
		byte[] bytes = new byte[len];
		in.readBytes(bytes);
		StringBuffer temp = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			temp.append((byte) ((bytes[i] & 0xf0) >>> 4)); // 取出高4位的数值，即一位bcd码
			temp.append((byte) (bytes[i] & 0x0f)); // 取出低4位的数值，即一位bcd码
		}
		// Only one leading "0" is removed. For example, 0x01 0x38 gives "0138" and then "138",
		// while 0x00 0x38 gives "038". With len 0 the string is empty and substring throws.
		return temp.toString().substring(0, 1).equalsIgnoreCase("0") ? temp
				.toString().substring(1) : temp.toString();
	}

	/**
	 * 从bytebuf里面读取len个byte
	 * @param in
	 * @return
	 */
	public static String getBCDDate(ByteBuf in, int len) {
		byte[] bytes = new byte[len];
		in.readBytes(bytes);
		StringBuffer temp = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			temp.append((byte) ((bytes[i] & 0xf0) >>> 4)); // 取出高4位的数值，即一位bcd码
			temp.append((byte) (bytes[i] & 0x0f)); // 取出低4位的数值，即一位bcd码
		}
		// Unlike getBCDString, the leading zero is kept, so each byte contributes two digits.
		return temp.toString();
	}
	
}
