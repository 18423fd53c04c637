/*
 * Adds three integer fields to PenetrateUp, with Lombok-generated getters, setters and toString.
 */
package com.zw.domain.msg.aso;

import com.zw.domain.msg.t808.body.PenetrateUp;
import lombok.Data;

/**
* 透传请求报文
*/
@Data
public class PenetrateUpASO extends PenetrateUp {

    private Integer ackMSN;
    private Integer answerIDACK;
    private Integer result;

}
