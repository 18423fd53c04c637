/*
 * Message module describing a single warning with its source, type, time and content.
 */
package com.zw.domain.msg.t809.body.module;

import lombok.Data;

@Data
public class ReadyWarn extends MainModule {

    private Integer warnSrc;

    private Integer warnType;

    private Long warnTime;

    private Integer warnLength;

    private String warnContent;

}
