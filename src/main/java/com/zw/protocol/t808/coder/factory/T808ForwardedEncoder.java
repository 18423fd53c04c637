/*
 * Encodes outgoing T808 messages on a forwarding link, where only message IDs 256 and 258 get body
 * encoders. Every other ID yields no body encoder, so the base encoder writes a frame with a head
 * only.
 */
package com.zw.protocol.t808.coder.factory;

import com.alibaba.fastjson.JSON;
import com.zw.domain.msg.t808.body.Auth;
import com.zw.domain.msg.t808.body.Register;
import com.zw.handle.DeviceManager;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.t808.coder.encode.body.EnAuth;
import com.zw.protocol.t808.coder.encode.body.EnRegister;

/**
 * 转发编码器
 */
public class T808ForwardedEncoder extends T808MsgEncoder {
    public T808ForwardedEncoder(Integer protocolVersions, DeviceManager deviceManager) {
        super(protocolVersions, deviceManager);
    }

    @Override
    protected T808EnCodeBody convertBodyById(Object body, Integer msgID) {
        switch (msgID) {
            case 256:
                // The body is passed through JSON, so any object whose field names match becomes a
                // Register.
                return new EnRegister(JSON.parseObject(JSON.toJSONString(body), Register.class));
            case 258:
                return new EnAuth(JSON.parseObject(JSON.toJSONString(body), Auth.class));
            default:
                return null;
        }
    }
}
