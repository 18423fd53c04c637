/*
 * Serializable holder for a location message header's numbering, encoding, message ID, mobile and
 * body size; Lombok @Data generates accessors, equals and toString.
 */
package com.zw.domain;

import java.io.Serializable;

import lombok.Data;

@Data
public class LocationMessageHead implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer subPackageNO; //位置消息子数据包编号

    private Integer msgSN;

    private Integer subPackages;

    private Integer encodeMod;

    private Integer subPackageSum;

    private Integer msgID;

    private String mobile;

    private Integer msgBodySize;

}
