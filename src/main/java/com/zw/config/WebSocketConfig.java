/*
 * Sets up STOMP over WebSocket. A custom handshake handler names each connection after its
 * socketId query parameter, and an in-memory simple broker relays messages to subscribers.
 * Messages sent to a user name travel through the /user prefix to that connection's sessions.
 */
package com.zw.config;

import java.security.Principal;
import java.util.Map;

import org.springframework.context.annotation.Configuration;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.messaging.simp.config.MessageBrokerRegistry;
import org.springframework.web.socket.WebSocketHandler;
import org.springframework.web.socket.config.annotation.AbstractWebSocketMessageBrokerConfigurer;
import org.springframework.web.socket.config.annotation.EnableWebSocketMessageBroker;
import org.springframework.web.socket.config.annotation.StompEndpointRegistry;
import org.springframework.web.socket.server.support.DefaultHandshakeHandler;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * STOMP监控：连接 /f3Socket?socketId=X，订阅 /user/t808Msg；
 * 连接的用户名取socketId，WebSocketManager按socketId发送（convertAndSendToUser）
 */
@Configuration
@EnableWebSocketMessageBroker
public class WebSocketConfig extends AbstractWebSocketMessageBrokerConfigurer {

    @Override
    public void registerStompEndpoints(StompEndpointRegistry registry) {
        // Accepts handshakes from any origin.
        registry.addEndpoint("/f3Socket").setAllowedOrigins("*").setHandshakeHandler(new DefaultHandshakeHandler() {
            @Override
            protected Principal determineUser(ServerHttpRequest request, WebSocketHandler wsHandler,
                                              Map<String, Object> attributes) {
                // Parses the handshake URI's query string. getFirst keeps only the first value
                // when socketId repeats, e.g. ?socketId=a&socketId=b gives a.
                final String socketId = UriComponentsBuilder.fromUri(request.getURI()).build()
                        .getQueryParams().getFirst("socketId");
                // Without socketId the connection gets no Principal from this method, so messages
                // addressed to a user name cannot reach it.
                return socketId == null ? null : new Principal() {
                    @Override
                    public String getName() {
                        return socketId;
                    }
                };
            }
        });
    }

    @Override
    public void configureMessageBroker(MessageBrokerRegistry registry) {
        // The simple broker serves only destinations starting with these prefixes, which also
        // covers the resolved form of /user/t808Msg subscriptions.
        registry.enableSimpleBroker("/t808Msg", "/topic");
        // Client SENDs to /app/... are routed to annotated message-handler methods rather than
        // straight to the broker.
        registry.setApplicationDestinationPrefixes("/app");
    }
}
