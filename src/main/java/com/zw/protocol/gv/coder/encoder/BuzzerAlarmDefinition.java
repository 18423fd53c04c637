/*
 * Re-keys buzzer alarm settings into a message with fixed ID 0x2040: one output ID, plus status,
 * duration and toggle count for each of four alarms. head is passed through, and each value is
 * copied unchanged under a key constant inherited from GpsGvPlatformStatic.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class BuzzerAlarmDefinition extends GpsGvPlatformStatic{

    /**
     * Both objects are created once per instance, so every onBuild call on the same object writes
     * into and returns the same msg.
     */
    JSONObject msg = new JSONObject();
    JSONObject parm = new JSONObject();
    int MsgId = 0x2040;

    public JSONObject onBuild(JSONObject message) {

        msg.put("head",message.get("head"));
        msg.put("msgID",MsgId);
        msg.put("parm",parm);

        JSONObject jb = message.getJSONObject("parm");
        parm.put(password,jb.get("password"));
        parm.put(outputID,jb.get("outputID"));
        parm.put(alarm1OutputStatus,jb.get("alarm1OutputStatus"));
        parm.put(duration1,jb.get("duration1"));
        parm.put(toggleTimes1,jb.get("toggleTimes1"));
        parm.put(alarm2OutputStatus,jb.get("alarm2OutputStatus"));
        parm.put(duration2,jb.get("duration2"));
        parm.put(toggleTimes2,jb.get("toggleTimes2"));
        parm.put(alarm3OutputStatus,jb.get("alarm3OutputStatus"));
        parm.put(duration3,jb.get("duration3"));
        parm.put(toggleTimes3,jb.get("toggleTimes3"));
        parm.put(alarm4OutputStatus,jb.get("alarm4OutputStatus"));
        parm.put(duration4,jb.get("duration4"));
        parm.put(toggleTimes4,jb.get("toggleTimes4"));
        parm.put(serialNumber,jb.get("serialNumber"));
        parm.put(uniqueID,jb.get("uniqueID"));

        return msg;
    }
}
