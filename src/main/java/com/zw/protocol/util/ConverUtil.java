package com.zw.protocol.util;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;

/**
 * 转换工具类
 */
public final class ConverUtil {

    private ConverUtil() {
    }

    /**
     * 取value的第bit位(最低位为第0位)
     * @param value
     * @param bit
     * @return 0或1
     */
    public static int binaryWithOne(long value, int bit) {
        return (int) ((value >> bit) & 1);
    }

    /**
     * bytebuf可读数据转换为16进制String(大写，无分隔符)，不移动readerIndex
     * @param buf
     * @return
     */
    public static String getHexBuf(ByteBuf buf) {
        return ByteBufUtil.hexDump(buf).toUpperCase();
    }

    /**
     * byte数组转换为16进制String(大写，无分隔符)
     * @param bytes
     * @return
     */
    public static String getHexBytes(byte[] bytes) {
        return CoderUtil.getHexBytes(bytes);
    }
}
