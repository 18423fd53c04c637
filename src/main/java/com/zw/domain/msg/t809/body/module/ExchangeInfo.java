package com.zw.domain.msg.t809.body.module;

import com.alibaba.fastjson.JSONObject;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @apiNote 平台间信息交互 0x1300 / 0x9300
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class ExchangeInfo extends MainModule {
    /** 子业务类型 */
    private Integer dataType;
    /** 后续数据长度 */
    private Integer dataLength;
    /** 数据部分 */
    private JSONObject data;
}
