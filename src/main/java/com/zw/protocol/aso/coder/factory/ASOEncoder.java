/*
 * Turns outgoing message bodies into encoders by message id. Each body is round-tripped through
 * JSON to get the type its encoder wants. 0x8001 becomes a platform acknowledgement and 0x8900 a
 * pass-through command built from a JSONObject. Other ids return null, and the base encoder then
 * writes a header-only frame.
 */
package com.zw.protocol.aso.coder.factory;

import com.alibaba.fastjson.JSON;
import com.zw.domain.msg.t808.body.PlantGeAck;
import com.zw.handle.DeviceManager;
import com.zw.protocol.aso.coder.encoder.EnPenetrateDown_ASO;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.t808.coder.encode.body.EnPlantGeAck;

/**
 * ASO协议编码工厂
 */
public class ASOEncoder extends ASOMsgEncoder{

    public ASOEncoder(Integer protocolVersions, DeviceManager deviceManager) {
        super(protocolVersions, deviceManager);
    }

    @Override
    protected T808EnCodeBody convertBodyById(Object body, Integer msgID) {
        T808EnCodeBody enCodeBody = null;
        switch (msgID) {
            case 0x8001:
                //应答包
                enCodeBody = new EnPlantGeAck(JSON.parseObject(JSON.toJSONString(body),PlantGeAck.class));
                break;
            case 0x8900:
                //透传包
                enCodeBody = new EnPenetrateDown_ASO(JSON.parseObject(JSON.toJSONString(body)));
                break;
             default:
            break;
        }
        return enCodeBody;
    }
}
