/*
 * Serializable pair of an oil value and its oil type, with Lombok-generated accessors.
 */
package com.zw.domain;

import java.io.Serializable;

import lombok.Data;

@Data
public class OilMessage  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 油耗
     */
    private Integer oilValue;

    /**
     * 油耗类型
     */
    private Integer oilType;



}
