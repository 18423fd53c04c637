/*
 * Reuses every search field from its parent and adds deleteSign. With callSuper set, equality also
 * compares the inherited filter fields.
 */
package com.zw.domain.msg.t808.body;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 存储多媒体数据上传命令（0x8803）：检索条件（0x8802）加删除标志
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MultimediaUpload extends MultimediaSearch {

    private static final long serialVersionUID = 1L;

    /** 删除标志 */
    private Integer deleteSign;
}
