/*
 * Turns a global configuration request into the text frame sent to the device. The frame is the
 * head string followed by the settings joined by commas and closed with "$", written into a new
 * unpooled Netty buffer. Only "head" and "parm" are read, and uniqueID is not part of the frame.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * <p>Title: GlobalConfigurationEncode</p>
 * <p>Description: 全局配置指令信息</p>
 */
public class GlobalConfigurationEncode  implements EncoderServer {
    @Override
    public ByteBuf onEncode(JSONObject message) {
        ByteBuf buff = Unpooled.buffer();
        String head = message.getString("head");
        JSONObject json = message.getJSONObject("parm");
        String password   = json.getString("password");
        String newPassword   = json.getString("newPassword");
        String deviceName   = json.getString("deviceName");
        String ODOEnable   = json.getString("ODOEnable");
        String ODOInitialMileage   = json.getString("ODOInitialMileage");
        // Fills the two empty positions in the frame, after GPSOnNeed and after powerSavingMode,
        // so those slots appear as two consecutive commas.
        String reserved   = "";
        String GPSOnNeed   = json.getString("GPSOnNeed");
        String reportCompositionMask   = json.getString("reportCompositionMask");
        String powerSavingMode   = json.getString("powerSavingMode");
        String eventMask   = json.getString("eventMask");
        String pin15Mode   = json.getString("pin15Mode");
        String LEDOn   = json.getString("LEDOn");
        String infoReportEnable   = json.getString("infoReportEnable");
        String infoReportInterval   = json.getString("infoReportInterval");
        String locationByCall   = json.getString("locationByCall");
        String echoSuppression   = json.getString("echoSuppression");
        String backupBatteryChargeMode   = json.getString("backupBatteryChargeMode");
        String AGPSMode   = json.getString("AGPSMode");
        String GSMReport   = json.getString("GSMReport");
        String GPSLostTime   = json.getString("GPSLostTime");
        String serialNumber   = json.getString("serialNumber");
        // No comma is placed between head and password, so the head must end with its own
        // delimiter. The 22 values are joined by 21 commas. A missing key yields a null String,
        // which concatenation writes as the text "null".
        String msg = head + password +","+ newPassword +","+ deviceName +","+ ODOEnable +","+ ODOInitialMileage +","+
                GPSOnNeed +","+ reserved +","+ reportCompositionMask +","+ powerSavingMode +","+ reserved +","+ eventMask +","+
                pin15Mode +","+ LEDOn +","+ infoReportEnable +","+ infoReportInterval +","+ locationByCall +","+ echoSuppression +","+
                backupBatteryChargeMode +","+ AGPSMode +","+ GSMReport +","+ GPSLostTime +","+ serialNumber +"$";
        // getBytes without a charset uses the platform default encoding.
        buff.writeBytes(msg.getBytes());
        return buff;
    }
}
