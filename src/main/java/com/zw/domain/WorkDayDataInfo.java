/*
 * Serializable Lombok holder of duration, engine state and shake rate; each boxed field starts
 * null.
 */
package com.zw.domain;

import java.io.Serializable;

import lombok.Data;

@Data
public class WorkDayDataInfo implements Serializable
{

    private Integer duration;

    private Integer engineState;

    private Integer shakeRate;

}
