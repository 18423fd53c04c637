/*
 * Spring listener for WebSocket messaging session disconnect events. On each disconnect it reads
 * the event's session id and logs an error if that read throws.
 */
package com.zw.websocket;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;
import org.springframework.web.socket.messaging.SessionDisconnectEvent;

@Component
public class WebSocketDisconnectHandler implements ApplicationListener<SessionDisconnectEvent> {
    private static Logger logger = Logger.getLogger(WebSocketDisconnectHandler.class);

    @Override
    public void onApplicationEvent(SessionDisconnectEvent event) {
        try {
            event.getSessionId();
        } catch (Exception e) {
            logger.error("websocket链接断开,处理失败。");
        }
    }
}
