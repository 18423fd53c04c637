/*
 * Decodes a CAN-bus configuration report into a CanBusDeviceConfiguration. The data is thirty
 * scalar fields read in fixed order, then one position wrapped in a list, then send time and
 * count. toJson returns the head plus the entity serialized as properties.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.CanBusDeviceConfiguration;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.GpsGvPosition;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * 对数据包：设备CAN配置响应
 * 解码
 * */
public class CANBUSDeviceConfigurationRESP implements DecoderServer{
    GpsGvDeviceUtil util= new GpsGvDeviceUtil();
    CanBusDeviceConfiguration enpty= new CanBusDeviceConfiguration();
    JSONObject msg = new JSONObject();
    /**
     * The cursor starts past the head at stb[0], and each setter advances it by one. After
     * Reserved2 it is at 31.
     */
    int i=1;
    @Override
    public boolean onDecode(ByteBuf in) {
        util.parse(in);
        enpty.setProtocolVersion(util.stb[i++]);
        enpty.setUniqueID(util.stb[i++]);
        enpty.setDeviceName(util.stb[i++]);
        enpty.setReportType(util.stb[i++]);
        enpty.setCANBUSDeviceState(util.stb[i++]);
        enpty.setCANBUSReportMask(util.stb[i++]);
        enpty.setVIN(util.stb[i++]);
        enpty.setIgnitionKey(util.stb[i++]);
        enpty.setTotalDistance(util.stb[i++]);
        enpty.setTotalFuelUsed(util.stb[i++]);
        enpty.setEngineRPM(util.stb[i++]);
        enpty.setVehicleSpeed(util.stb[i++]);
        enpty.setEngineCoolantTemperature(util.stb[i++]);
        enpty.setFuelConsumption(util.stb[i++]);
        enpty.setFuelLevel(util.stb[i++]);
        enpty.setRange(util.stb[i++]);
        enpty.setAcceleratorPedalPressure(util.stb[i++]);
        enpty.setTotalEngineHours(util.stb[i++]);
        enpty.setTotalDrivingTime(util.stb[i++]);
        enpty.setTotalEngineIdleTime(util.stb[i++]);
        enpty.setTotalIdleFuelUsed(util.stb[i++]);
        enpty.setAxleWeight(util.stb[i++]);
        enpty.setTachographInformation(util.stb[i++]);
        enpty.setDetailedInformation(util.stb[i++]);
        enpty.setLights(util.stb[i++]);
        enpty.setDoors(util.stb[i++]);
        enpty.setTotalVehicleOverspeedTime(util.stb[i++]);
        enpty.setTotalVehicleEngineOverspeedTime(util.stb[i++]);
        enpty.setReserved1(util.stb[i++]);
        enpty.setReserved2(util.stb[i++]);
        // The entity holds positions as a list, but this frame supplies exactly one. getPosition
        // reads it starting at the current cursor.
        List<GpsGvPosition> list = new ArrayList<>();
        GpsGvPosition gp = util.getPosition(util, i);
        list.add(gp);
        // 位置信息占12个字段
        i += 12;
        enpty.setPositions(list);
        enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
        enpty.setCountNumber(util.stb[i++]);
        return true;
    }

    @Override
    public JSONObject toJson() {
        msg.put("head", util.stb[0]);
        String json = JSONObject.toJSONString(enpty);
        msg.put("parm", JSONObject.parseObject(json));
        return msg;
    }

}
