/*
 * Carries a circular area setting: the set attribute, total areas, areas in this package and a
 * fastjson array of area items.
 */
package com.zw.domain.msg.t808.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 设置圆形区域（0x8600，2011）
 */
@Data
public class SetCircularArea_11 implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 设置属性 */
    private Integer setParam;
    /** 区域总数 */
    private Integer areaSum;
    /** 包区域数 */
    private Integer packageSum;
    /** 区域项 */
    private JSONArray areaParams;
}
