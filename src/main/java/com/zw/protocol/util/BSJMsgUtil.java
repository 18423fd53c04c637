/*
 * Wraps a BSJ message in a JSON envelope: "desc" holds routing details taken from the device and
 * its vehicle, and "data" holds a message head and the original body.
 */
package com.zw.protocol.util;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.device.bsj.BSJDevice;
import com.zw.domain.msg.bsj.BSJMessage;

import java.util.UUID;

public class BSJMsgUtil {
    public static JSONObject toConvert808Msg(BSJMessage bsjmesg, BSJDevice device){
        JSONObject msg=new JSONObject();
        JSONObject desc=new JSONObject();
        desc.put("msgID",bsjmesg.getMsgID());
        // A new random UUID is made on each call, so two conversions of the same message never
        // share an ID.
        desc.put("uuid",String.valueOf(UUID.randomUUID()));
        desc.put("dId",device.getDeviceId());
        desc.put("vId",device.getVehicleInfo().getId());
        desc.put("vNo",device.getVehicleInfo().getBrand());
        desc.put("deviceNo",device.getDeviceNumber());
        // type is the fixed value 31603 for every converted message.
        desc.put("type",31603);
        msg.put("desc",desc);
        JSONObject data=new JSONObject();
        JSONObject msgHead=new JSONObject();
        msgHead.put("msgID",bsjmesg.getMsgID());
        // The sequence number is always written as 0; the real BSJ serial is not carried over.
        msgHead.put("msgSN",0);
        data.put("msgHead",msgHead);
        data.put("msgBody",bsjmesg.getMsgBody());
        msg.put("data",data);
        return msg;
    }

}
