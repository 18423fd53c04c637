/*
 * Renders buzzer alarm settings as the device's comma-separated ASCII command ending in $ and
 * returns it in a new unpooled Netty buffer. After head come the password, the output ID and three
 * empty slots. Then come status, duration and toggle for each of four alarms, with two empty slots
 * after alarms one to three and eight after alarm four, and finally the serial number.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class BuzzerAlarmDefinitionEncode implements EncoderServer {
    @Override
    public ByteBuf onEncode(JSONObject message) {
        ByteBuf buff = Unpooled.buffer();

        /*$PW,Password,
        <OutputID>,
        <reserved>,
        <reserved>,
        <reserved>,
        <Alarm 1 Output Status>,
                <Duration>,
        <Toggle>,
        <Reserved>,
        <reserved>,
        <Alarm 2 Output Status>,
                <Duration>,
        <Toggle>,
        <Reserved>,
        <reserved>,
        <Alarm 3 Output Status>,
                <Duration>,
        <Toggle>,
        <Reserved>,
        <reserved>,
        <Alarm 4 Output Status>,
                <Duration>,
        <Toggle>,
        <Reserved>,
        <Reserved>,
        <reserved>,
        <reserved>,
        <reserved>,
        <reserved>,
        <reserved>,reserved>,
        <SN>$*/

        String headTemp = message.getString("head");
        // head is joined to the password with no comma, so a prefix such as the $PW, in the format
        // comment must be inside it.
        JSONObject jb = message.getJSONObject("parm");

        //Password
        String pwd = jb.getString("password");
        //Output ID
        String ID = jb.getString("outputID");
        // The empty string is used for every reserved slot. Each slot still contributes its comma,
        // so the field count does not change.
        String disInfo = "";


        //Alarm 1 Output Status
        String status1 = jb.getString("alarm1OutputStatus");
        String status1Dur = jb.getString("duration1");
        String status1ToggleT = jb.getString("toggleTimes1");

        //Alarm 2 Output Status
        String status2 = jb.getString("alarm2OutputStatus");
        String status2Dur = jb.getString("duration2");
        String status2ToggleT = jb.getString("toggleTimes2");

        //Alarm 3 Output Status
        String status3 = jb.getString("alarm3OutputStatus");
        String status3Dur = jb.getString("duration3");
        String status3ToggleT = jb.getString("toggleTimes3");

        //Alarm 4 Output Status
        String status4 = jb.getString("alarm4OutputStatus");
        String status4Dur = jb.getString("duration4");
        String status4ToggleT = jb.getString("toggleTimes4");

        String SN = jb.getString("serialNumber");

        // Counting fields after head: 1 password, 1 ID, 3 empty, 3×5 for alarms one to three, 3
        // for alarm four, 8 empty and 1 serial, 32 in all. With output O the text starts
        // $PW,P,O,,,,A1,D1,T1,,,A2, with four commas between O and A1 and three between T1 and A2.
        String tmp = headTemp + pwd + "," +
                ID + "," +
                disInfo + "," +
                disInfo + "," +
                disInfo + "," +
                status1 + "," +
                status1Dur + "," +
                status1ToggleT + "," +
                disInfo + "," +
                disInfo + "," +
                status2 + "," +
                status2Dur + "," +
                status2ToggleT + "," +
                disInfo + "," +
                disInfo + "," +
                status3 + "," +
                status3Dur + "," +
                status3ToggleT + "," +
                disInfo + "," +
                disInfo + "," +
                status4 + "," +
                status4Dur + "," +
                status4ToggleT + "," +
                disInfo + "," +
                disInfo + "," +
                disInfo + "," +
                disInfo + "," +
                disInfo + "," +
                disInfo + "," +
                disInfo + "," +
                disInfo + "," +
                SN + "$" ;

        buff.writeBytes(tmp.getBytes());
        return buff;
    }
}
