/*
 * Builds the JSON form of a global configuration command with message id 0x2004. It copies the
 * request's head, stamps the id, and copies each setting from the request's "parm" object into its
 * own parm map, under key names inherited from GpsGvPlatformStatic. The returned object and its
 * parm are fields of this instance, so every call on the same instance refills and returns the
 * same two objects.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class GlobalConfiguration extends GpsGvPlatformStatic {
    JSONObject msg = new JSONObject();
    /**
     * Held by reference inside msg, so values put here after it is attached still appear in the
     * returned message.
     */
    JSONObject parm = new JSONObject();    //全局配置
    int MsgId  = 0x2004;


    public JSONObject onBuild(JSONObject message){
        msg.put("head",message.get("head"));
        msg.put("msgID",MsgId);
        msg.put("parm",this.parm);
        // A request with no "parm" object leaves json null, and the first get below throws; a
        // missing single key just stores null.
        JSONObject json = message.getJSONObject("parm");
        this.parm.put(password,json.get("password"));
        this.parm.put(newPassword,json.get("newPassword"));
        this.parm.put(deviceName,json.get("deviceName"));
        this.parm.put(ODOEnable,json.get("ODOEnable"));
        this.parm.put(ODOInitialMileage,json.get("ODOInitialMileage"));
        this.parm.put(GPSOnNeed,json.get("GPSOnNeed"));
        this.parm.put(reportCompositionMask,json.get("reportCompositionMask"));
        this.parm.put(powerSavingMode,json.get("powerSavingMode"));
        this.parm.put(eventMask,json.get("eventMask"));
        this.parm.put(pin15Mode,json.get("pin15Mode"));
        this.parm.put(LEDOn,json.get("LEDOn"));
        this.parm.put(infoReportEnable,json.get("infoReportEnable"));
        this.parm.put(infoReportInterval,json.get("infoReportInterval"));
        this.parm.put(locationByCall,json.get("locationByCall"));
        this.parm.put(echoSuppression,json.get("echoSuppression"));
        this.parm.put(backupBatteryChargeMode,json.get("backupBatteryChargeMode"));
        this.parm.put(AGPSMode,json.get("AGPSMode"));
        this.parm.put(GSMReport,json.get("GSMReport"));
        this.parm.put(GPSLostTime,json.get("GPSLostTime"));
        this.parm.put(serialNumber,json.get("serialNumber"));
        this.parm.put(uniqueID,json.get("uniqueID"));
        return msg;
    }
}
