/*
 * Renders APN bearer settings as the device's comma-separated ASCII command ending in $ and
 * returns the bytes in a new unpooled Netty buffer, with one empty reserved slot before the serial
 * number.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class BearerSettingInformationEncode implements EncoderServer {

    @Override
    public ByteBuf onEncode(JSONObject message) {

        ByteBuf buff = Unpooled.buffer();

        /*$PW,Password,
        <APN >,
        <APN username>,
        <APN Password>,
        <backup APN>,
        <backup APN username>,
        <backup APN Password>,
        <reserved>,
        <Serial NO.>$*/


        String headTemp = message.getString("head");
        // A request without parm makes getJSONObject return null, and the next getString call then
        // throws a NullPointerException.
        JSONObject jb = message.getJSONObject("parm");

        //Password
        String password = jb.getString("password");
        //APN
        String APN = jb.getString("APN");
        String user = jb.getString("APNUserName");

        String apnKey = jb.getString("APNPassword");
        String backupAPN = jb.getString("backupAPN");
        String backupAPNUser = jb.getString("backupAPNUserName");
        String backupApnKey = jb.getString("backupAPNPassword");
        String disHead = "";

        String SN = jb.getString("serialNumber");

        // Example: head $PW, with values P,A,U,K,B,BU,BK and serial 9 gives
        // $PW,P,A,U,K,B,BU,BK,,9$. No comma follows head, so head must carry the prefix.
        String tmp = headTemp + password + "," +
                APN + "," +
                user + "," +
                apnKey + "," +
                backupAPN + "," +
                backupAPNUser + "," +
                backupApnKey + "," +
                disHead + "," +
                SN + "$";

        buff.writeBytes(tmp.getBytes());

        return buff;
    }
}
