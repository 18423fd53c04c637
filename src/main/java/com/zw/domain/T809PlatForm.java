/*
 * Mutable Lombok holder that ties a platform's parameters to its TCP client executor and Netty
 * branch channel.
 */
package com.zw.domain;

import com.zw.domain.msg.t809.T809PlatformParam;
import com.zw.protocol.server.TCPClientExecutor;

import io.netty.channel.Channel;
import lombok.Data;

@Data
public class T809PlatForm {

    private T809PlatformParam platformParam;

    private TCPClientExecutor MainClient;

    private Channel branchChannel;

    /**
     * Primitive int, so it reads 0 until set.
     */
    private int verifyCode;

}
