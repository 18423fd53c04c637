/*
 * Re-keys CAN bus configuration into a message with fixed ID 0x2050: mode, two report intervals,
 * report mask and additional event. Each value is copied unchanged under a key constant inherited
 * from GpsGvPlatformStatic.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class CANBUSDeviceConfiguration extends GpsGvPlatformStatic{

    JSONObject msg = new JSONObject();
    JSONObject parm = new JSONObject();
    int MsgId = 0x2050;

    public JSONObject onBuild(JSONObject message) {

        msg.put("head",message.get("head"));
        msg.put("msgID",MsgId);
        msg.put("parm",parm);

        JSONObject jb = message.getJSONObject("parm");
        parm.put(password,jb.get("password"));
        parm.put(mode,jb.get("mode"));
        parm.put(CANReportInterval,jb.get("CANReportInterval"));
        parm.put(CANReportIntervalIGF,jb.get("CANReportIntervalIGF"));
        parm.put(CANReportMask,jb.get("CANReportMask"));
        // The source key here is additionalEvent, starting in lower case, while the other source
        // keys in this method match their constant names.
        parm.put(AdditionalEvent,jb.get("additionalEvent"));
        parm.put(serialNumber,jb.get("serialNumber"));
        parm.put(uniqueID,jb.get("uniqueID"));

        return msg;
    }
}
