/*
 * Pairs a T808MsgHead with a body typed only as Object, so readers must check or cast msgBody; the
 * all-args constructor takes the head first, then the body.
 */
package com.zw.domain.msg.t808;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 808消息：消息头 + 消息体（T808MsgBody、其他bean或JSONObject）
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class T808Message implements Serializable {

    private static final long serialVersionUID = 1L;

    private T808MsgHead msgHead;

    private Object msgBody;
}
