/*
 * Decodes an uplink pass-through body whose first byte picks the layout. Type 0xF3 is a short
 * result acknowledgement, and types 0xF4, 0xF5, 0xF6 and 0xF8 are sensor replies parsed into JSON
 * objects. Type 0xF9 carries a parameter ID, an acknowledged serial and raw data, and any other
 * type keeps the rest of the body as raw bytes. The constructor does all the decoding on the
 * ByteBuf and fills one PenetrateUp_13, which getBody returns.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.PenetrateUp_13;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class DePenetrateUp_13 extends DeCodeBody{
    private PenetrateUp_13 penetrateUp = new PenetrateUp_13();

    @Override
    public T808MsgBody getBody() {
        return penetrateUp;
    }

    /**
     * Unlike DeParamAck, the sensor number arrives as its own byte here instead of inside a
     * parameter ID.
     */
    public DePenetrateUp_13(ByteBuf in,int bodySize) {
        int type = CoderUtil.getByte(in);
        penetrateUp.setType(type);
        byte[] data = null;
        switch(type) {
            case 0XF3:
                penetrateUp.setSub(CoderUtil.getByte(in));
                penetrateUp.setId(CoderUtil.getByte(in));
                penetrateUp.setLen(CoderUtil.getByte(in));
                penetrateUp.setAckMSN(CoderUtil.getShort(in));
                penetrateUp.setResult(CoderUtil.getByte(in));
                break;
            case 0XF4:
                setF4(in);
                break;
            case 0XF5:
                setF5(in);
                break;
            case 0XF6:
                setF6(in);
                break;
            case 0XF8:
                setF8(in);
                break;
            case 0XF9:
                penetrateUp.setId(CoderUtil.getByte(in));   //参数ID
                CoderUtil.getByte(in);  //补位
                penetrateUp.setLen(CoderUtil.getByte(in));
                penetrateUp.setAckMSN(CoderUtil.getShort(in));
                // len counts the two serial bytes already read, so the data is len-2 bytes; e.g.
                // len 10 leaves 8 data bytes.
                data = new byte[penetrateUp.getLen()-2];
                in.readBytes(data);
                penetrateUp.setData(data);
                break;
            default:
                // The type byte is already consumed, so the rest of the body is bodySize-1 bytes;
                // e.g. a 20-byte body yields 19 data bytes.
                data = new byte[bodySize-1];
                in.readBytes(data);
                penetrateUp.setData(data);
                break;
        }
    }
    /**
     * Here sum is an entry count: exactly sum key/value pairs are read, with no terminator or cap
     * as in DeParamAck.
     */
    private void setF6(ByteBuf in) {
        JSONObject sensorF6 = new JSONObject();
        sensorF6.put("sensorID",CoderUtil.getByte(in));   //传感器ID
        int sum = CoderUtil.getByte(in);  //通讯协议数目
        sensorF6.put("sum",sum);
        JSONArray array = new JSONArray();
        for(int i=0;i<sum;i++) {
            JSONObject sensor = new JSONObject();
            sensor.put("key",CoderUtil.getInt(in));   //协议键字段
            sensor.put("value",CoderUtil.getInt(in));  //协议键值字段
            array.add(sensor);
        }
        sensorF6.put("list",array);
        penetrateUp.setSensorF6(sensorF6);
    }
    /**
     * A sensor ID and a padding byte come before six length-prefixed strings, which are decoded as
     * GBK here rather than ASCII as in DeParamAck.
     */
    private void setF8(ByteBuf in) {
        JSONObject sensorF8 = new JSONObject();
        sensorF8.put("sensorID",CoderUtil.getByte(in));   //传感器ID
        CoderUtil.getByte(in);  //补位
        //厂商名称
        int strLen = CoderUtil.getByte(in);
        sensorF8.put("companyName", CoderUtil.getGBKString(in, strLen));
        //产品代码
        strLen = CoderUtil.getByte(in);
        sensorF8.put("productCode", CoderUtil.getGBKString(in, strLen));
        //硬件版本
        strLen = CoderUtil.getByte(in);
        sensorF8.put("hardwareVersionsCode", CoderUtil.getGBKString(in, strLen));
        //软件版本
        strLen = CoderUtil.getByte(in);
        sensorF8.put("softwareVersionsCode", CoderUtil.getGBKString(in, strLen));
        //传感器唯一ID
        strLen = CoderUtil.getByte(in);
        sensorF8.put("sensorUniqueID", CoderUtil.getGBKString(in, strLen));
        //客户代码
        strLen = CoderUtil.getByte(in);
        sensorF8.put("clientCode", CoderUtil.getGBKString(in, strLen));
        penetrateUp.setSensorF8(sensorF8);

    }
    private void setF5(ByteBuf in) {
        JSONObject sensorF5 = new JSONObject();
        Integer sensorID = CoderUtil.getByte(in);
        sensorF5.put("sensorID",sensorID);
        sensorF5.put("msgLength",CoderUtil.getByte(in));      //消息长度
        sensorF5.put("address",CoderUtil.getByte(in));     //传感器地址
        sensorF5.put("baudRate",CoderUtil.getByte(in));     //波特率
        sensorF5.put("oddEvenCheck",CoderUtil.getByte(in));   //奇偶校验
        // Skips the two bytes after the parity byte.
        in.readBytes(new byte[2]);

        penetrateUp.setSensorF5(sensorF5);
    }
    /**
     * Only sensor numbers 65 and 66 read further fields; for any other number only the ID byte is
     * consumed and any later bytes stay in the buffer.
     */
    private void setF4(ByteBuf in) {
        //传感器36 F4 00 00 B0
        JSONObject sensorF4 = new JSONObject();
        Integer sensorID = CoderUtil.getByte(in);
        sensorF4.put("sensorID",sensorID);
        switch(sensorID) {
            //油量传感器1
            case 65:
                //油量传感器2
            case 66:
                getOilQuantitySensor(sensorF4,in);
                break;
        }
        penetrateUp.setSensorF4(sensorF4);
    }
    /**
     * Fills the passed object in place, reading each field as a single byte, starting with a
     * length byte, and skips 12, 2, 2 and 10 reserved bytes between the groups.
     */
    private JSONObject getOilQuantitySensor(JSONObject sensor,ByteBuf in) {
        sensor.put("msgLength",CoderUtil.getByte(in));      //消息长度
        sensor.put("compensationCanMake",CoderUtil.getByte(in));
        sensor.put("filteringFactor",CoderUtil.getByte(in));
        sensor.put("automaticUploadTime",CoderUtil.getByte(in));
        sensor.put("outputCorrectionCoefficientK",CoderUtil.getByte(in));
        sensor.put("outputCorrectionCoefficientB",CoderUtil.getByte(in));
        in.readBytes(new byte[12]);  //预留
        sensor.put("sensorLength",CoderUtil.getByte(in));
        in.readBytes(new byte[2]);   //预留
        sensor.put("fuelOil",CoderUtil.getByte(in));
        sensor.put("shape",CoderUtil.getByte(in));
        sensor.put("boxLength",CoderUtil.getByte(in));
        sensor.put("width",CoderUtil.getByte(in));
        sensor.put("height",CoderUtil.getByte(in));
        in.readBytes(new byte[2]);  //预留
        sensor.put("addOilTimeThreshold",CoderUtil.getByte(in));
        sensor.put("addOilAmountThreshol",CoderUtil.getByte(in));
        sensor.put("seepOilTimeThreshold",CoderUtil.getByte(in));
        sensor.put("seepOilAmountThreshol",CoderUtil.getByte(in));
        in.readBytes(new byte[10]);         //预留
        return sensor;
    }

}
