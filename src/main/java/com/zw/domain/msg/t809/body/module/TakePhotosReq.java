package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @apiNote 车辆拍照请求 0x9502
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class TakePhotosReq extends MainModule {
    /** 镜头ID */
    private Integer lensId;
    /** 图片大小 */
    private Integer size;
}
