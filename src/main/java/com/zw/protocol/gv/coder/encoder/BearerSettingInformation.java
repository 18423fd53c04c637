/*
 * Re-keys APN bearer settings into a message with fixed ID 0x2001: a main and a backup APN, each
 * with a user name and password. head is passed through, and values are copied under key constants
 * inherited from GpsGvPlatformStatic.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class BearerSettingInformation extends GpsGvPlatformStatic{

    JSONObject msg = new JSONObject();
    JSONObject parm = new JSONObject();
    int MsgId = 0x2001;

    public JSONObject onBuild(JSONObject message) {

        msg.put("head",message.get("head"));
        msg.put("msgID",MsgId);
        msg.put("parm",parm);

        JSONObject jb = message.getJSONObject("parm");
        parm.put(password,jb.get("password"));
        parm.put(APN,jb.get("APN"));
        parm.put(APNUserName,jb.get("APNUserName"));
        parm.put(APNPassword,jb.get("APNPassword"));
        parm.put(backupAPN,jb.get("backupAPN"));
        parm.put(backupAPNUserName,jb.get("backupAPNUserName"));
        parm.put(backupAPNPassword,jb.get("backupAPNPassword"));
        // The reserved slot is set to an empty string rather than read from the request.
        parm.put(reserved1,"");
        parm.put(serialNumber,jb.get("serialNumber"));
        parm.put(uniqueID,jb.get("uniqueID"));

        return msg;
    }
}
