package com.zw.protocol.util;

/**
 * 博实结伪IP工具类
 */
public final class BSJFakeIPUtil {

    private BSJFakeIPUtil() {
    }

    /**
     * 伪IP还原SIM卡号：4个字节的最高位组成n(第1字节为最高位)，低7位为两位数字，
     * SIM卡号为 "1" + (30+n) + 4组两位数字，如：140.34.56.206 为 13912345678
     * @param one
     * @param two
     * @param three
     * @param four
     * @return
     */
    public static String FakeIpToSim(int one, int two, int three, int four) {
        int n = (one >> 7) << 3 | (two >> 7) << 2 | (three >> 7) << 1 | four >> 7;
        return String.format("1%d%02d%02d%02d%02d", 30 + n, one & 0x7F, two & 0x7F, three & 0x7F, four & 0x7F);
    }

    /**
     * 伪IP(如：140.34.56.206)转换为报文中的4个字节
     * @param simIp
     * @return
     */
    public static byte[] FakeIpToBytes(String simIp) {
        String[] parts = simIp.split("\\.");
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i]);
        }
        return bytes;
    }
}
