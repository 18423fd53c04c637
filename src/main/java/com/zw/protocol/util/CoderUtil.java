/*
 * Converts protocol fields to and from fixed-width hex, BCD and text over Netty buffers and byte
 * arrays, and converts between two fixed time patterns. The buffer readers shown here advance the
 * reader index by the bytes they consume, so callers must call them in wire order.
 */
package com.zw.protocol.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import com.zw.common.DeCoder;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;

/**
 * 编解码工具类：getByte/getShort/getInt/getGBKString/getASCIIString/getBCDString/getBCDDate 继承自DeCoder
 */
public final class CoderUtil extends DeCoder {

	private static final DateTimeFormatter UTC_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyMMddHHmmss");

	private CoderUtil() {
	}

	/**
	 * 从bytebuf里面读取8个byte数据，构造一个Long整数
	 * @param in
	 * @return
	 */
	public static Long getLong(ByteBuf in){
	    // readLong takes 8 bytes big-endian and throws IndexOutOfBoundsException when fewer than 8
	    // are readable.
	    return in.readLong();
	}

	/**
	 * 从bytebuf里面读取len个byte，转换为16进制String(大写，无分隔符)
	 * @param in
	 * @param len
	 * @return
	 */
	public static String getHexString(ByteBuf in, int len){
	    byte [] bytes = new byte[len];
	    in.readBytes(bytes);
	    return getHexBytes(bytes);
	}

	/**
	 * byte数组转换为16进制String(大写，无分隔符)
	 * @param bytes
	 * @return
	 */
	public static String getHexBytes(byte[] bytes){
	    // hexDump gives lowercase pairs, so upper-casing turns {0x0A, 0xFF} into "0AFF".
	    return ByteBufUtil.hexDump(bytes).toUpperCase();
	}

	/**
	 * 数字String转换为bcd码，长度为奇数时前面补0，如："1391234567"为 13 91 23 45 67
	 * @param str
	 * @return
	 */
	public static byte[] stringToBcd(String str){
		if (str.length() % 2 != 0) {
			str = "0" + str;
		}
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Character.digit reads base 16, so letters A–F also become nibbles; "123" is padded
			// to "0123" and gives 0x01 0x23.
			int high = Character.digit(str.charAt(2 * i), 16);
			int low = Character.digit(str.charAt(2 * i + 1), 16);
			bytes[i] = (byte) ((high << 4) | low);
		}
		return bytes;
	}

	/**
	 * String转换为GBK编码的byte数组，null为空数组
	 * @param str
	 * @param protocolVersions 协议版本(2011/2013)，编码与版本无关
	 * @return
	 */
	public static byte[] GBKStringToBytes(String str, Integer protocolVersions){
		if (str == null) {
			return new byte[0];
		}
		return str.getBytes(ConstantUtil.T808_STRING_CODE);
	}

	/**
	 * String转换为len长度的GBK编码byte数组，超出截断，不足后面补0x00
	 * @param str
	 * @param len
	 * @return
	 */
	public static byte[] GBKStringToBytesByLen(String str, int len){
		return toBytesByLen(str, len, ConstantUtil.T808_STRING_CODE);
	}

	/**
	 * String转换为len长度的ASCII byte数组，超出截断，不足后面补0x00
	 * @param str
	 * @param len
	 * @return
	 */
	public static byte[] ASCIIToBytesByLen(String str, int len){
		return toBytesByLen(str, len, StandardCharsets.US_ASCII);
	}

	private static byte[] toBytesByLen(String str, int len, Charset charset){
		byte[] bytes = new byte[len];
		if (str != null) {
			byte[] src = str.getBytes(charset);
			// Copies at most len bytes and leaves the rest zero, so "abc" with len 5 gives 61 62
			// 63 00 00, and null gives len zero bytes.
			System.arraycopy(src, 0, bytes, 0, Math.min(src.length, len));
		}
		return bytes;
	}

	/**
	 * UTC时间(yyyyMMddHHmmss)转换为北京时间(yyMMddHHmmss)，格式不正确返回""
	 * @param utcTime
	 * @return
	 */
	public static String getUTCToBeijing(String utcTime){
		try {
			// Applies a fixed eight-hour shift with no zone rules; LocalDateTime carries the date
			// over, so 20:00:00 UTC becomes 04:00:00 on the next day.
			return LocalDateTime.parse(utcTime, UTC_TIME).plusHours(8).format(TIME);
		} catch (DateTimeParseException e) {
			return "";
		}
	}

	/**
	 * 本地时间(yyMMddHHmmss)转换为毫秒时间戳，格式不正确抛出DateTimeParseException
	 * @param time
	 * @return
	 */
	public static long getEpochTime(String time){
		// Reads the text in the JVM's default zone, so the same input gives different milliseconds
		// on servers set to different zones. Two-digit years resolve to 2000–2099.
		return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	/**
	 * 当前时间，格式yyMMddHHmmss
	 * @return
	 */
	public static String getCurrentTime(){
		// Uses the system clock in the default zone, the same zone getEpochTime assumes.
		return LocalDateTime.now().format(TIME);
	}

}
