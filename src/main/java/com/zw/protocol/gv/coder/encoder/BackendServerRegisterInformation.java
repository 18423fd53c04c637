/*
 * Re-keys server registration parameters into a message with fixed ID 0x2002. head is passed
 * through and msgID is set. Each value from the incoming parm is copied unchanged under a key
 * constant inherited from GpsGvPlatformStatic, from report and buffer mode through the server
 * addresses, heartbeat and acknowledgement flags.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class BackendServerRegisterInformation extends GpsGvPlatformStatic{

    JSONObject msg = new JSONObject();
    JSONObject parm = new JSONObject();
    int MsgId = 0x2002;

    public JSONObject onBuild(JSONObject message) {

        msg.put("head",message.get("head"));
        msg.put("msgID",MsgId);
        // parm is attached before it is populated. msg keeps the reference, so the later puts are
        // visible in the result.
        msg.put("parm",parm);

        JSONObject jb = message.getJSONObject("parm");
        parm.put(password,jb.get("password"));
        parm.put(reportMode,jb.get("reportMode"));
        parm.put(bufferMode,jb.get("bufferMode"));
        parm.put(mainServerIP,jb.get("mainServerIP"));
        parm.put(mainServerPort,jb.get("mainServerPort"));
        parm.put(backupServerIP,jb.get("backupServerIP"));
        parm.put(backupServerPort,jb.get("backupServerPort"));
        parm.put(SMSGateway,jb.get("SMSGateway"));
        parm.put(heartbeatInterval,jb.get("heartbeatInterval"));
        parm.put(SACKEnable,jb.get("SACKEnable"));
        parm.put(protocolFormat,jb.get("protocolFormat"));
        parm.put(SMSACKEnable,jb.get("SMSACKEnable"));
        parm.put(serialNumber,jb.get("serialNumber"));
        parm.put(uniqueID,jb.get("uniqueID"));

        return msg;
    }
}
