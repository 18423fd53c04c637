/*
 * Re-keys the auto-unlock PIN request into a message with fixed ID 0x2021. head is passed through,
 * and the password, enable flag, PIN, serial number and unique ID are copied unchanged under
 * inherited key constants.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class AutoUnlockPIN extends GpsGvPlatformStatic{

    JSONObject msg = new JSONObject();
    JSONObject parm = new JSONObject();
    int MsgId = 0x2021;

    public JSONObject onBuild(JSONObject message) {

        msg.put("head",message.get("head"));
        msg.put("msgID",MsgId);
        msg.put("parm",parm);

        JSONObject jb = message.getJSONObject("parm");
        parm.put(password,jb.get("password"));
        parm.put(enableAutoUnlockPIN,jb.get("enableAutoUnlockPIN"));
        parm.put(PIN,jb.get("PIN"));
        parm.put(serialNumber,jb.get("serialNumber"));
        parm.put(uniqueID,jb.get("uniqueID"));

        return msg;
    }
}
