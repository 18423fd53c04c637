package com.zw.domain.msg.t809;

import java.util.List;

import lombok.Data;

/**
 *
 *  实现功能：第三方808平台参数设置订阅对象
 */
@Data
public class T809ThirdPlatFormSubscribe {
    //车牌 or 设备号
    private String deviceNumber;
    //第三方平台参数设置id
    private List<String> settingIds;
}
