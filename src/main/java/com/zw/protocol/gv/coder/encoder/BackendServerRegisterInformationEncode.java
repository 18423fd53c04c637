/*
 * Renders backend server registration settings as the device's comma-separated ASCII command
 * ending in $ and returns it in a new unpooled Netty buffer. Input keys are mapped to command
 * slots by position: reportMode fills Upload Mode, bufferMode fills Resend Mode, SACKEnable fills
 * UID on, and SMSACKEnable fills SMS resend mode.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class BackendServerRegisterInformationEncode implements EncoderServer {


    @Override
    public ByteBuf onEncode(JSONObject message) {

        ByteBuf buff = Unpooled.buffer();

        // head is joined to the password with no comma, so any prefix before the password, such as
        // the $PW, from the format comment, must be in it.
        String headTemp = message.getString("head");
        JSONObject jb = message.getJSONObject("parm");

//        $PW,Password,
//        <Upload Mode>,
//        <reserved>,
//	<Resend Mode>,
//	<Server IP>,
//	<Port>,
//	<backup Server IP>,
//	<backup Port>,
//	<SMS Gate way number>,
//	<Heartbeat>,
//	<UID on>,
//	<protocol format>,
//	<SMS resend mode>,
//	<reserved>,
//	<reserved>,
//	<Serial NO.>$

        //Password
        String password = jb.getString("password");
        //Upload Mode
        String uploadMode = jb.getString("reportMode");
        String resendMode = jb.getString("bufferMode");

        //Server IP
        String serverIP = jb.getString("mainServerIP");
        String serverIPPort = jb.getString("mainServerPort");

        String backupServerIP = jb.getString("backupServerIP");
        String backupServerPort = jb.getString("backupServerPort");

        String SMSGateway = jb.getString("SMSGateway");
        String heartbeat = jb.getString("heartbeatInterval");

        String UIDOn = jb.getString("SACKEnable");
        String protocolFormat = jb.getString("protocolFormat");
        String SMSResendMode = jb.getString("SMSACKEnable");


        String serialNumber = jb.getString("serialNumber");
        String disHead = "";
        // One empty reserved slot sits between upload mode and resend mode, and two more precede
        // the serial. For example, single-letter values with serial 9 give
        // $PW,P,U,,R,I,N,BI,BN,G,H,D,F,S,,,9$.
        String tmp = headTemp + password + "," +
                uploadMode + "," +
                disHead + "," +
                resendMode + "," +
                serverIP + "," +
                serverIPPort + "," +
                backupServerIP + "," +
                backupServerPort + "," +
                SMSGateway + "," +
                heartbeat + "," +
                UIDOn + "," +
                protocolFormat + "," +
                SMSResendMode + "," +
                disHead + "," +
                disHead + "," +
                serialNumber + "$";

        buff.writeBytes(tmp.getBytes());
        return buff;

    }
}
