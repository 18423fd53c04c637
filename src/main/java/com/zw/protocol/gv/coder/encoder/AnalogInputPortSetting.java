/*
 * Re-keys analog parameters for inputs 1 and 2, plus fuel-sensor settings, into a message with
 * fixed ID 0x2009. The head is copied and msgID is set. Each value from the incoming parm is
 * copied unchanged under a key constant inherited from GpsGvPlatformStatic, and a source key that
 * is absent becomes a null value.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class AnalogInputPortSetting extends GpsGvPlatformStatic{

    /**
     * Created once per instance, so repeated onBuild calls on one object write into and return
     * these same objects.
     */
    JSONObject msg = new JSONObject();
    JSONObject parm = new JSONObject();
    int MsgId = 0x2009;

    public JSONObject onBuild(JSONObject message) {

        msg.put("head",message.get("head"));
        msg.put("msgID",MsgId);
        msg.put("parm",parm);

        JSONObject jb = message.getJSONObject("parm");
        parm.put(password,jb.get("password"));
        parm.put(analogInputID1,jb.get("analogInputID1"));
        parm.put(mode1,jb.get("mode1"));
        parm.put(minThreshold1,jb.get("minThreshold1"));
        parm.put(maxThreshold1,jb.get("maxThreshold1"));
        parm.put(sampleRate1,jb.get("sampleRate1"));
        parm.put(outputID1,jb.get("outputID1"));
        parm.put(outputActive1,jb.get("outputActive1"));
        parm.put(duration1,jb.get("duration1"));
        parm.put(toggleTimes1,jb.get("toggleTimes1"));
        parm.put(syncwithFRI1,jb.get("syncWithFRI1"));
        parm.put(analogInputID2,jb.get("analogInputID2"));
        parm.put(mode2,jb.get("mode2"));
        parm.put(minThreshold2,jb.get("minThreshold2"));
        parm.put(maxThreshold2,jb.get("maxThreshold2"));
        parm.put(sampleRate2,jb.get("sampleRate2"));
        parm.put(outputID2,jb.get("outputID2"));
        parm.put(outputActive2,jb.get("outputActive2"));
        parm.put(duration2,jb.get("duration2"));
        parm.put(toggleTimes2,jb.get("toggleTimes2"));
        parm.put(syncwithFRI2,jb.get("syncWithFRI2"));
        parm.put(serialNumber,jb.get("serialNumber"));
        parm.put(uniqueID,jb.get("uniqueID"));
        // The fuel settings are put after serialNumber and uniqueID. Their position in the put
        // sequence has no effect on lookup by key.
        parm.put(fuelDataDebounce,jb.get("fuelDataDebounce"));
        parm.put(fuelSensorDelay,jb.get("fuelSensorDelay"));
        parm.put(fuelLostAlarm,jb.get("fuelLostAlarm"));
        parm.put(fuelSensorSampleCount,jb.get("fuelSensorSampleCount"));
        parm.put(changeThreshold,jb.get("changeThreshold"));

        return msg;
    }
}
