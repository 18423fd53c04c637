/*
 * Maps outbound platform message IDs 0x8001, 0x8103 and 0x8202 to their body encoders. The body
 * object is converted to the typed domain class through a JSON round trip. Any other ID returns
 * null, which F3MsgEncoder writes as a frame with a head only.
 */
package com.zw.protocol.f3standby.coder.factory;

import com.alibaba.fastjson.JSON;
import com.zw.domain.msg.t808.F3.SetParam_13;
import com.zw.domain.msg.t808.body.InterimTrace;
import com.zw.domain.msg.t808.body.PlantGeAck;
import com.zw.handle.DeviceManager;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.t808.coder.encode.body.EnInterimTrace;
import com.zw.protocol.t808.coder.encode.body.EnPlantGeAck;
import com.zw.protocol.t808.coder.encode.body.F3.EnSetParam_13;

/**
 * @类功能说明：F3-待机模式指令工厂
 *
 */
public class F3Encoder extends F3MsgEncoder {

	public F3Encoder(Integer protocolVersions, DeviceManager deviceManager) {
		super(protocolVersions, deviceManager);
	}

	@Override
	protected T808EnCodeBody convertBodyById(Object body, Integer msgID) {
		switch (msgID) {
		case 0x8001: // 通用应答 0x8001
			// Serialising and reparsing lets the body be any object, such as a map, whose property
			// names match PlantGeAck.
			return new EnPlantGeAck((PlantGeAck) JSON.parseObject(JSON.toJSONString(body), PlantGeAck.class));
		case 0x8103: // 设置终端参数 0x8103
			return new EnSetParam_13((SetParam_13) JSON.parseObject(JSON.toJSONString(body), SetParam_13.class));
		case 0x8202: // 临时开启定位 0x8202
			return new EnInterimTrace((InterimTrace) JSON.parseObject(JSON.toJSONString(body), InterimTrace.class));
		default:
			break;
		}
		return null;
	}

}
