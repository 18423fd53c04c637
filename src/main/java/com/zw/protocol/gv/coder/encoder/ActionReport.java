/*
 * Re-keys seven request parameters into a message with fixed ID 0x2031. head is passed through,
 * and each parm value is copied unchanged under a key constant inherited from GpsGvPlatformStatic.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class ActionReport extends GpsGvPlatformStatic{

    /**
     * msg and parm are created once per instance, so each onBuild call on the same object
     * overwrites and returns the same two JSON objects.
     */
    JSONObject msg = new JSONObject();
    JSONObject parm = new JSONObject();
    int MsgId = 0x2031;

    public JSONObject onBuild(JSONObject message) {

        msg.put("head",message.get("head"));
        msg.put("msgID",MsgId);
        msg.put("parm",parm);

        JSONObject jb = message.getJSONObject("parm");
        parm.put(password,jb.get("password"));
        parm.put(mode,jb.get("mode"));
        parm.put(timeToStop,jb.get("timeToStop"));
        parm.put(timeToStart,jb.get("timeToStart"));
        parm.put(startSpeed,jb.get("startSpeed"));
        parm.put(serialNumber,jb.get("serialNumber"));
        parm.put(uniqueID,jb.get("uniqueID"));

        return msg;
    }
}
