/*
 * Builds a pass-through downlink body whose first byte is the subtype. For subtypes 0xF5, 0xF6 and
 * 0xFA, helper methods assemble the payload in the shared demarcate buffer, each appending to it,
 * so the buffer must exist before any helper runs. That payload is then copied into the body and
 * released. Any other subtype sends the raw data bytes unchanged.
 */
package com.zw.protocol.t808.coder.encode.body.F3;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.device.t808.SensorParam;
import com.zw.domain.msg.t808.F3.PenetrateDown_13;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnPenetrateDown_13 extends T808EnCodeBody {

    private PenetrateDown_13 penetrateDown;// 透传数据
    /**
     * Created in getBuf only for the three structured subtypes and left null otherwise; that null
     * is what selects the raw-data branch.
     */
    private ByteBuf demarcate; // 传感器标定


    public EnPenetrateDown_13(PenetrateDown_13 penetrateDown) {
        this.penetrateDown = penetrateDown;
    }

    @Override
    public ByteBuf getBuf() {
        switch (penetrateDown.getType()) {
            case 0xF5:// 传感器参数设置
                demarcate = Unpooled.buffer();
                demarcate.writeByte(penetrateDown.getSum());// 参数数量
                setTransmission(penetrateDown.getSum(), penetrateDown.getSensorDatas());// 标定参数设置
                break;
            case 0xF6:// 传感器标定
                demarcate = Unpooled.buffer();
                demarcate.writeByte(penetrateDown.getSum());// 标定外设数量
                sensorDemarcate(penetrateDown.getSum(), penetrateDown.getSensorDatas());// 标定外设数据
                break;
            case 0xFA:// 外设轮询
                demarcate = Unpooled.buffer();
                demarcate.writeByte(penetrateDown.getSum());// 外设轮询数量
                peripheralPolling(penetrateDown.getSum(), penetrateDown.getSensorDatas());// 外设轮询数据
                break;

        }
        ByteBuf body = Unpooled.buffer();

        body.writeByte(penetrateDown.getType());// 透传消息子类型
        // After copying, the temporary buffer is released, since its bytes now live in body and
        // Netty buffers are reference counted.
        if (demarcate != null) {// 标定数据写入
            body.writeBytes(demarcate);
            demarcate.release();
        } else {// 透传数据写入
            body.writeBytes(penetrateDown.getData());
        }

        return body;
    }

    /**
     * 外设轮询
     */
    private void peripheralPolling(int sum, JSONArray sensorDatas) {
        // Each entry is round-tripped through a JSON string into SensorParam and written as four
        // single bytes, so sum entries add 4*sum bytes. sensorDatas must hold at least sum
        // objects.
        SensorParam param = null;
        for (int i = 0; i < sum; i++) {
            param = JSONObject.parseObject(sensorDatas.getJSONObject(i).toJSONString(), SensorParam.class);
            demarcate.writeByte(param.getPeripheralID());
            demarcate.writeByte(param.getPeripheralMsgLen());
            demarcate.writeByte(param.getPollingTime());
            demarcate.writeByte(param.getDataMsgLen());
        }

    }

    /**
     * 传感器标定数据
     */
    private void sensorDemarcate(int sum, JSONArray sensorDatas) {
        for (int i = 0; i < sum; i++) {
            distributor(sensorDatas.getJSONObject(i));
        }
    }

    /**
     * 标定数据分配器
     */
    private void distributor(JSONObject sensorData) {
        // sensorID must be present, because a null Integer would throw when the switch unboxes it.
        // Every entry starts with its ID byte, and IDs other than 0x41 and 0x42 add nothing more.
        Integer sensorID = sensorData.getInteger("sensorID");
        demarcate.writeByte(sensorID);
        switch (sensorID) {
            case 0x41:
            case 0x42://油量
                oilSensorDemarcate(sensorData);
                break;
        }
    }

    /**
     * 油量传感器标定
     */
    private void oilSensorDemarcate(JSONObject sensorData) {
        Integer sensorSum = sensorData.getInteger("sensorSum");
        demarcate.writeByte(sensorSum);
        JSONArray oilDemarcates = sensorData.getJSONArray("demarcates");
        // Each point is an 8-byte pair of height and surplus, and getIntValue gives 0 for a
        // missing key. For example, sensorSum 2 makes this entry 1 + 1 + 2*8 = 18 bytes including
        // the ID.
        for (int i = 0; i < sensorSum; i++) {
            JSONObject oilDemarcate = oilDemarcates.getJSONObject(i);
            demarcate.writeInt(oilDemarcate.getIntValue("height"));
            demarcate.writeInt(oilDemarcate.getIntValue("surplus"));
        }
    }


    /**
     * 传感器数据指令
     */
    private void setTransmission(int sum, JSONArray sensorDatas) {
        for (int i = 0; i < sum; i++) {
            distributorTransmission(sensorDatas.getJSONObject(i));
        }
    }

    /**
     * 传感器数据指令分配器
     */
    private void distributorTransmission(JSONObject sensorData) {
        Integer sensorID = sensorData.getInteger("sensorID");
        demarcate.writeByte(sensorID);
        // Each listed ID adds a one-byte length and four shorts, giving 10 bytes per entry with
        // the ID. Any other ID writes just its ID byte.
        switch (sensorID) {
            case 0x41:
            case 0x42://油量
            case 0x45:
            case 0x46:
            case 0x53:
            case 0x5a:
            case 0x5b:
            case 0x5c:
            case 0x5d:
            case 0x5e:
            case 0x5f:
                demarcate.writeByte(sensorData.getInteger("dataLen"));
                demarcate.writeShort(sensorData.getInteger("peripheralAddress"));
                demarcate.writeShort(sensorData.getInteger("baudRate"));
                demarcate.writeShort(sensorData.getInteger("evenOddCheck"));
                demarcate.writeShort(sensorData.getInteger("keep"));
                break;
        }
    }
}
