/*
 * Keeps the user code from field 2 of a split message and wraps it in a JSON request with msgID
 * 0xbd and head "canSubscibe". getBody returns null, so toJson is the only output.
 */
package com.zw.protocol.bd.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.bd.BDMsgBody;
import com.zw.protocol.service.bd.DecoderServer;

/**
 *服务器解析获取订阅是否可以订阅
 */
public class DeDeviceCanSubscibe implements DecoderServer {

    JSONObject msg = new JSONObject();
    JSONObject parm = new JSONObject();

    private String msgs;
    public DeDeviceCanSubscibe(String[] message) {
        msgs=message[2];
    }

    /**
     * 转json对象
     * @return
     */
    public JSONObject toJson(){
        // parm is attached before it is filled; the attached object is the same one that is
        // filled. Each call reuses the same two objects.
        msg.put("msgID",0xbd);
        msg.put("head","canSubscibe");
        msg.put("parm",parm);
        parm.put("userCode",msgs);
        return msg;
    }
    @Override
    public BDMsgBody getBody() {
        return null;
    }
}
