/*
 * Renders a nine-field parameter object as a comma-separated ASCII command ending in $ and returns
 * it in a new unpooled Netty buffer. The field order follows the format comment, with four empty
 * reserved slots before the serial number.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class AC100DevicesSettingEncode implements EncoderServer{

    @Override
    public ByteBuf onEncode(JSONObject message) {

        ByteBuf buff = Unpooled.buffer();

//        $PW,Password,<iButton timer>,<OutputID>,<OutputStatus>,<Duration>,<Toggle>,<temperature timer>,<reserved>,<reserved>,<reserved>,<reserved>,<serial number>$
        String disHead = "";

        // head is prepended with no comma, so any prefix before the password, such as the $PW, in
        // the format comment, has to be inside it.
        String headTemp = message.getString("head");

        JSONObject parm = message.getJSONObject("parm");

        String pwd = parm.getString("password"); //Password
        String iButtonTimer = parm.getString("iButtonTimer"); //RFID Tag / iButton Timer
        String outputID = parm.getString("outputID"); //OutputID
        String outputStatus = parm.getString("outputStatus"); //OutputStatus
        String duration = parm.getString("duration"); //Duration
        String toggle = parm.getString("toggle"); //Toggle
        String temperatureTimer = parm.getString("temperatureTimer"); //Temperature Timer
        String sn = parm.getString("serialNumber"); //SerialNumber

        // With head $PW, values P,1,2,3,4,5,6 and serial 9, this yields $PW,P,1,2,3,4,5,6,,,,,9$.
        // An absent key is concatenated as the text null.
        String tmp = headTemp + pwd +","+ iButtonTimer +","+ outputID +","+ outputStatus +","+ duration +","+toggle+","+temperatureTimer+
                ","+disHead+","+disHead+","+disHead+","+disHead+","+sn+"$";


        buff.writeBytes(tmp.getBytes());

        return buff;
    }
}
