/*
 * Builds the device's comma-separated ASCII command from six parameter strings, adds four empty
 * reserved slots before the serial number, ends it with $, and returns the bytes in a new unpooled
 * Netty buffer.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class ActionReportEncode implements EncoderServer{

    @Override
    public ByteBuf onEncode(JSONObject message) {

        ByteBuf buff = Unpooled.buffer();

    	/*$PW,Password,<Mode>,<Time to Stop>, <Time to Start>, <Start Speed>,<reserved>,
            <reserved>,<reserved>,<reserved>,<SN>$*/

        String disHead = "";

        String headTemp = message.getString("head");

        JSONObject jb = message.getJSONObject("parm");

        String pwd = jb.getString("password"); //Password
        String mode = jb.getString("mode"); //Mode
        String timeToStop = jb.getString("timeToStop"); //Time to Stop
        String timeToStart = jb.getString("timeToStart"); //Time to Start
        String startSpeed = jb.getString("startSpeed"); //StartSpeed
        String sn = jb.getString("serialNumber"); //SerialNumber
        // Example: head $PW, with P,1,2,3,4 and serial 9 gives $PW,P,1,2,3,4,,,,,9$. No comma is
        // inserted after head, so head must carry any prefix that comes before the password.
        String tmp = headTemp + pwd +","+ mode +","+ timeToStop +","+ timeToStart +","+ startSpeed +","+disHead+","+disHead+
                ","+disHead+","+disHead+","+sn+"$";


        buff.writeBytes(tmp.getBytes());

        return buff;
    }
}
