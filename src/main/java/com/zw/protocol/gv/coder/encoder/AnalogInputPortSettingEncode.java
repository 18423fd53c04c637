/*
 * Renders analog-input and fuel-sensor settings as the device's comma-separated ASCII command and
 * returns it in a new unpooled Netty buffer. Each field is read as a string from parm and joined
 * after head in the order of the format comment: password, ten fields for input 1, the same ten
 * for input 2, one empty reserved slot, five fuel fields, and the serial number, terminated by $.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class AnalogInputPortSettingEncode implements EncoderServer {

    @Override
    public ByteBuf onEncode(JSONObject message) {

        ByteBuf buff = Unpooled.buffer();

    	/*$PW,Password, <Analog Input ID 1>,<Mode 1>,<Min.Threshold>,<Max.Threshold>,<Samples Rate>,
            <Associated OutputID>,<Output Status>,<Duration>,<Toggle>,<Sync with FRI>,
            <Analog input 2>,<Mode 2>,<Min.Voltage>,<Max.Voltage>,<Samples Rate>,
            <Associated OutputID>,<Output Status>,<Duration >,<Toggle>,<Sync with FRI>,<reserved>,
            <Fuel Data De-bounce>,
            <Fuel Sensor Delay>,
            <Fuel Lost Alarm>,
            <Fuel Sensor Sample Count>,
            <Fuel Change Threshold>,<SN>$*/

        String disHead="";

        // head is prepended directly to the password with no comma, so a prefix such as the $PW,
        // in the format comment has to be part of it.
        String headTemp = message.getString("head");

        // If parm is absent, getJSONObject gives null and the first getString below throws a
        // NullPointerException.
        JSONObject jb = message.getJSONObject("parm");

        String password = jb.getString("password"); //Password
        String analogInputID1 = jb.getString("analogInputID1");
        String mode1 = jb.getString("mode1");
        String minThreshold1 = jb.getString("minThreshold1");
        String maxThreshold1 = jb.getString("maxThreshold1");
        String sampleRate1 = jb.getString("sampleRate1");
        String outputID1 = jb.getString("outputID1");
        String outputActive1 = jb.getString("outputActive1");
        String duration1 = jb.getString("duration1");
        String toggleTimes1 = jb.getString("toggleTimes1");
        String syncwithFRI1 = jb.getString("syncwithFRI1");

        String analogInputID2 = jb.getString("analogInputID2");
        String mode2 = jb.getString("mode2");
        String minThreshold2 = jb.getString("minThreshold2");
        String maxThreshold2 = jb.getString("maxThreshold2");
        String sampleRate2 = jb.getString("sampleRate2");
        String outputID2 = jb.getString("outputID2");
        String outputActive2 = jb.getString("outputActive2");
        String duration2 = jb.getString("duration2");
        String toggleTimes2 = jb.getString("toggleTimes2");
        String syncwithFRI2 = jb.getString("syncwithFRI2");

        String fuelDataDebounce = jb.getString("fuelDataDebounce");
        String fuelSensorDelay = jb.getString("fuelSensorDelay");
        String fuelLostAlarm = jb.getString("fuelLostAlarm");
        String fuelSensorSampleCount = jb.getString("fuelSensorSampleCount");
        String changeThreshold = jb.getString("changeThreshold");

        String serialNumber = jb.getString("serialNumber");

        // One empty reserved slot sits between syncwithFRI2 and fuelDataDebounce, so those values
        // appear as ...,S2,,F1,... with two adjacent commas. A missing key is written as the text
        // null, which keeps the count at 28 fields after the head.
        String tmp = headTemp + password +","+
                analogInputID1 +","+
                mode1+","+
                minThreshold1+","+
                maxThreshold1+","+
                sampleRate1+","+
                outputID1+","+
                outputActive1+","+
                duration1+","+
                toggleTimes1+","+
                syncwithFRI1+","+

                analogInputID2+","+
                mode2+","+
                minThreshold2+","+
                maxThreshold2+","+
                sampleRate2+","+
                outputID2+","+
                outputActive2+","+
                duration2+","+
                toggleTimes2+","+
                syncwithFRI2+","+

                disHead+","+
                fuelDataDebounce+","+
                fuelSensorDelay+","+
                fuelLostAlarm+","+
                fuelSensorSampleCount+","+
                changeThreshold+","+

                serialNumber+"$";


        // getBytes encodes with the platform default charset. The buffer from Unpooled.buffer
        // expands as needed to hold the whole text.
        buff.writeBytes(tmp.getBytes());
        return buff;
    }
}
