/*
 * Encodes the mode and interference behavior command as text in one of two layouts, picked by the
 * size of parm: a long frame carrying siren, fuel cut, speed and sensor settings, or a short frame
 * of password, mode and serial number. Both begin with the head joined to the password and end
 * with the serial number and a dollar sign.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class ConfigurationModeInterferencebehaviorEncode implements
		EncoderServer {

	@Override
	public ByteBuf onEncode(JSONObject message) {
		// 用ByteBuf接收最后返回信息
		ByteBuf buff = Unpooled.buffer();
		String reserved = "";
		// 定制前导码
		String head = message.getString("head");
		JSONObject json = message.getJSONObject("parm");
		// More than ten entries selects the long fourteen-field frame, with empty slots after mode
		// and after enableSiren; ten or fewer gives the short frame.
		if(json.size() > 10){
			String password = json.getString("password");
			String mode = json.getString("mode");
			String sirenUpTimerT1 = json.getString("sirenUpTimerT1");
			String sirenDownTimerT2 = json.getString("sirenDownTimerT2");
			String cutFuelTimerT3 = json.getString("cutFuelTimerT3");
			String checkSpeed = json.getString("checkSpeed");
			String speedLimit = json.getString("speedLimit");
			String Output1InitState = json.getString("Output1InitState");
			String serialNumber = json.getString("serialNumber");
			String needJudgeMotionSensor = json.getString("needJudgeMotionSensor");
			String GPSFixFailTimer = json.getString("GPSFixFailTimer");
			String enableSiren = json.getString("enableSiren");

			// 组装消息信息
			String msg = head + password + "," + mode + "," + reserved + "," + sirenUpTimerT1
					+ "," + sirenDownTimerT2 + "," + cutFuelTimerT3 + "," + checkSpeed + "," + speedLimit
					+ "," + Output1InitState + "," + needJudgeMotionSensor + "," + GPSFixFailTimer + "," + enableSiren
					+ "," + reserved + "," + serialNumber + "$";
			// 以字节输出信息
			buff.writeBytes(msg.getBytes());
		}else{
			String password = json.getString("password");
			String mode = json.getString("mode");
			String serialNumber = json.getString("serialNumber");

			// Short frame: with head H, password p, mode 2 and serial S it reads Hp,2,,,,,S$, four
			// empty slots.
			String msg = head + password + "," + mode + "," + reserved
					+ "," + reserved + "," + reserved + "," + reserved + "," + serialNumber + "$";
			buff.writeBytes(msg.getBytes());
		}

		return buff;
	}

}
