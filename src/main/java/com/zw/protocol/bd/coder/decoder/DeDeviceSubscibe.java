/*
 * Stores field 2 of a split message as the user code. getBody returns null, and nothing else in
 * this class reads the stored value.
 */
package com.zw.protocol.bd.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.bd.BDMsgBody;
import com.zw.protocol.service.bd.DecoderServer;

/**
 *服务器解析获取订阅
 */
public class DeDeviceSubscibe implements DecoderServer {

    JSONObject msg = new JSONObject();
    JSONObject parm = new JSONObject();

    private String msgs;
    public DeDeviceSubscibe(String[] message) {
        msgs=message[2];
    }
    @Override
    public BDMsgBody getBody() {
        return null;
    }
}
