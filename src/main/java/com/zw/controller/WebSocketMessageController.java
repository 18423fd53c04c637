/*
 * Receives STOMP frames sent to "/webSocket/updateDevice", parses their JSON text into a
 * SubscriptionMsg and hands it to the WebSocketManager singleton; no reply is sent.
 */
package com.zw.controller;

import com.alibaba.fastjson.JSON;
import com.zw.domain.SubscriptionMsg;
import com.zw.handle.WebSocketManager;

import org.springframework.messaging.handler.annotation.MessageMapping;
import org.springframework.messaging.simp.SimpMessageHeaderAccessor;
import org.springframework.stereotype.Controller;

@Controller
public class WebSocketMessageController {


  @MessageMapping("/webSocket/updateDevice")
  public void updateDevice(SimpMessageHeaderAccessor headerAccessor, String requestContent) throws Exception {

    // A malformed body makes fastjson throw, which the declared throws lets escape the handler.
    SubscriptionMsg msg = JSON.parseObject(requestContent, SubscriptionMsg.class);
    WebSocketManager.getInstance().updateSubscriptionMsg(msg);
  }
}
