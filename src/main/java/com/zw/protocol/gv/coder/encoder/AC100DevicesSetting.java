/*
 * Re-keys nine request parameters into a message with fixed ID 0x2036. The head is passed through,
 * and each value from the incoming parm object is copied unchanged under a key constant inherited
 * from GpsGvPlatformStatic.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class AC100DevicesSetting extends GpsGvPlatformStatic{

    JSONObject msg = new JSONObject();
    JSONObject parm = new JSONObject();
    int MsgId = 0x2036;

    public JSONObject onBuild(JSONObject message) {

        msg.put("head",message.get("head"));
        msg.put("msgID",MsgId);
        // parm is attached before it is filled. msg holds the reference, so the puts below still
        // appear in the returned object.
        msg.put("parm",parm);

        JSONObject jb = message.getJSONObject("parm");
        parm.put(password,jb.get("password"));
        parm.put(iButtonTimer,jb.get("iButtonTimer"));
        parm.put(outputID,jb.get("outputID"));
        parm.put(outputStatus,jb.get("outputStatus"));
        parm.put(duration,jb.get("duration"));
        parm.put(toggle,jb.get("toggle"));
        parm.put(temperatureTimer,jb.get("temperatureTimer"));
        parm.put(serialNumber,jb.get("serialNumber"));
        parm.put(uniqueID,jb.get("uniqueID"));

        return msg;
    }
}
