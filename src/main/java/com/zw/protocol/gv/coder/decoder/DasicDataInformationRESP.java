/*
 * Decodes a basic status frame into a DasicDataInformation. It picks one of three fixed field
 * layouts from the first two characters of the protocol version. Each layout reads its fields,
 * send time and count in order and returns true. An unrecognized type returns false without
 * touching the entity, and toJson still returns the head with the entity's current properties.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.DasicDataInformation;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 基本数据信息帧 解码
 * */
public class DasicDataInformationRESP implements DecoderServer{
    GpsGvDeviceUtil util= new GpsGvDeviceUtil();
    DasicDataInformation enpty= new DasicDataInformation();
    JSONObject msg = new JSONObject();
    JSONObject parm = new JSONObject();
    int i=1;
    String deviceType;
    @Override
    public boolean onDecode(ByteBuf in) {
        util.parse(in);
        // stb[1] is the protocol version slot, and its first two characters select the layout. The
        // value needs at least two characters, or substring throws.
        deviceType = util.stb[1].substring(0, 2);
        // This layout reads 23 fields in stb[1]–stb[23], including both analog inputs and the pin
        // 15 mode. Send time is stb[24] and count is stb[25].
        if (deviceType.equals("0E") || deviceType.equals("06") ||deviceType.equals("25")) {
            enpty.setProtocolVersion(util.stb[i++]);
            enpty.setUniqueID(util.stb[i++]);
            enpty.setDeviceName(util.stb[i++]);
            enpty.setState(util.stb[i++]);//状态
            enpty.setICCID(util.stb[i++]);//ICCID=SIMCard
            enpty.setCSQRSSI(util.stb[i++]);
            enpty.setCSQBER(util.stb[i++]);
            enpty.setExternalPowerSupply(util.stb[i++]);
            enpty.setExternalPowerVCC(util.stb[i++]);
            enpty.setReserved(util.stb[i++]);//保留位
            enpty.setBackupBatteryVCC(util.stb[i++]);
            enpty.setCharging(util.stb[i++]);
            enpty.setLEDOn(util.stb[i++]);
            enpty.setGPSOnNeed(util.stb[i++]);
            enpty.setExternalGPSAntenna(util.stb[i++]);
            enpty.setLastFixUTCTime(util.stb[i++]);//最后有效定位时间
            enpty.setPin15Mode(util.stb[i++]);
            enpty.setAnalogInputVCC1(util.stb[i++]);
            enpty.setAnalogInputVCC2(util.stb[i++]);
            enpty.setDigitalInput(util.stb[i++]);
            enpty.setDigitalOutput(util.stb[i++]);
            enpty.setTimeZoneOffset(util.stb[i++]);
            enpty.setDaylightSaving(util.stb[i++]);
            enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
            enpty.setCountNumber(util.stb[i++]);
            return true;
        }else if (deviceType.equals("44") || deviceType.equals("09")) {
            enpty.setProtocolVersion(util.stb[i++]);
            enpty.setUniqueID(util.stb[i++]);
            enpty.setDeviceName(util.stb[i++]);
            enpty.setState(util.stb[i++]);//状态
            enpty.setICCID(util.stb[i++]);//ICCID=SIMCard
            enpty.setCSQRSSI(util.stb[i++]);
            enpty.setCSQBER(util.stb[i++]);
            enpty.setReserved(util.stb[i++]);//保留位
            enpty.setExternalPowerVoltage(util.stb[i++]);//外部供电电压
            enpty.setReserved2(util.stb[i++]);//保留位
            enpty.setBackupBatteryVCC(util.stb[i++]);//备份电池电压
            enpty.setReserved3(util.stb[i++]);//保留位
            enpty.setLEDOn(util.stb[i++]);
            // These two consecutive Reserved3 slots sit where the first layout has GPS-on-need and
            // the external antenna flag.
            enpty.setReserved3(util.stb[i++]);//保留位
            enpty.setReserved3(util.stb[i++]);//保留位
            enpty.setLastFixUTCTime(util.stb[i++]);//最后有效定位时间
            enpty.setReserved3(util.stb[i++]);
            enpty.setReserved3(util.stb[i++]);
            enpty.setReserved3(util.stb[i++]);
            enpty.setDigitalInput(util.stb[i++]);
            enpty.setDigitalOutput(util.stb[i++]);
            enpty.setTimeZoneOffset(util.stb[i++]);
            enpty.setDaylightSaving(util.stb[i++]);
            enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
            enpty.setCountNumber(util.stb[i++]);
            return true;
        }else if (deviceType.equals("01")) {
            enpty.setProtocolVersion(util.stb[i++]);
            enpty.setUniqueID(util.stb[i++]);
            enpty.setDeviceName(util.stb[i++]);
            enpty.setState(util.stb[i++]);//状态
            enpty.setICCID(util.stb[i++]);//ICCID=SIMCard
            enpty.setCSQRSSI(util.stb[i++]);
            enpty.setCSQBER(util.stb[i++]);
            enpty.setMainSupply(util.stb[i++]);//主供电电压
            enpty.setReserved(util.stb[i++]);//保留
            enpty.setBackupBatteryOn(util.stb[i++]);//备份电池开关标记
            enpty.setBackupBatteryVCC(util.stb[i++]);//备份电池电压
            enpty.setCharging(util.stb[i++]);
            enpty.setLEDOn(util.stb[i++]);
            enpty.setGPSOnNeed(util.stb[i++]);
            enpty.setExternalGPSAntenna(util.stb[i++]);
            enpty.setLastFixUTCTime(util.stb[i++]);//最后有效定位时间
            enpty.setAnalogInputVCC1(util.stb[i++]);
            enpty.setDigitalInput(util.stb[i++]);
            enpty.setDigitalOutput(util.stb[i++]);
            enpty.setTimeZoneOffset(util.stb[i++]);
            enpty.setDaylightSaving(util.stb[i++]);
            enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
            enpty.setCountNumber(util.stb[i++]);
            return true;
        }
        // Returning false leaves the cursor at 1 and the entity empty for unlisted device types.
        return false;
    }

    @Override
    public JSONObject toJson() {
        msg.put("head", util.stb[0]);
        String json = JSONObject.toJSONString(enpty);
        msg.put("parm", JSONObject.parseObject(json));
        return msg;
    }

}
