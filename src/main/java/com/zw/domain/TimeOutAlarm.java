/*
 * Serializable Lombok record of a line ID, a result code and a travel time.
 */
package com.zw.domain;

import java.io.Serializable;

import lombok.Data;

@Data
public class TimeOutAlarm implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Integer lineID;

    private Integer result;

    private Integer travelTime;

}
