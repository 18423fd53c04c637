/*
 * Builds the device command for auto-unlock PIN settings as comma-separated ASCII text ending in $
 * and returns it in a new unpooled Netty buffer.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class AutoUnlockPINEncode implements EncoderServer {

    @Override
    public ByteBuf onEncode(JSONObject message){
        ByteBuf buff = Unpooled.buffer();

    	/*$PW,Password,
            < Enable auto unlock PIN >,
            <PIN>,
            <reserved>,
            <reserved>,
            <reserved>,
            <reserved>,
            <reserved>,
            <SN>$*/



        String headTemp = message.getString("head");
        String disHead = "";

        JSONObject jb = message.getJSONObject("parm");
        String password = jb.getString("password"); //Password
        String enableAutoUnlockPIN = jb.getString("enableAutoUnlockPIN");
        String PIN = jb.getString("PIN");
        String SN = jb.getString("serialNumber");

        // Five empty reserved slots follow the PIN, so head $PW, with P, 1, PIN 1234 and serial 9
        // gives $PW,P,1,1234,,,,,,9$. head is joined to the password without a comma.
        String tmp = headTemp + password + "," +
                enableAutoUnlockPIN + "," +
                PIN + "," +
                disHead + "," +
                disHead + "," +
                disHead + "," +
                disHead + "," +
                disHead + "," +
                SN + "$";

        buff.writeBytes(tmp.getBytes());
        return buff;
    }

}
