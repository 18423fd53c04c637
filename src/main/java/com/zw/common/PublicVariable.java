package com.zw.common;

import com.zw.domain.device.Device;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 公共变量
 */
public class PublicVariable {

    /**
     * 808注册设备，key：终端手机号
     */
    public static final Map<String, Device> regsterMap = new ConcurrentHashMap<>();

    /**
     * 809远程录像回放的通道号，key：车牌号_车牌颜色
     */
    public static final Map<String, Integer> T809_RESOURCE_CHANNEL_NUMBER = new ConcurrentHashMap<>();

}
