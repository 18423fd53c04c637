/*
 * Builds the JSON acknowledgement for a device heartbeat. It uses the fixed head "+SACK:GTHBD" and
 * id 0x2033, which is 8243 decimal, the case GvEncoder routes to HeartbeatInformationSACKEncode.
 * It copies the request's protocolVersion, countNumber and uniqueID.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class HeartbeatInformationSACK extends GpsGvPlatformStatic {
    JSONObject msg = new JSONObject();
    JSONObject parm = new JSONObject();
    int MsgId  = 0x2033;


    public JSONObject onBuild(JSONObject message){
        msg.put("head","+SACK:GTHBD");
        msg.put("msgID",MsgId);
        msg.put("parm",this.parm);
        JSONObject json = message.getJSONObject("parm");
        this.parm.put("protocolVersion", json.get("protocolVersion"));
        this.parm.put("countNumber", json.get("countNumber"));
        this.parm.put(uniqueID,json.get("uniqueID"));
        return msg;
    }


}
