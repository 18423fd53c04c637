/*
 * Encodes a parameter-setting message body as one count byte followed by one entry per parameter,
 * each entry being a 4-byte id, a 1-byte length and a value. getBuf walks the JSON parameter items
 * and hands each one, with the shared output buffer, to setParam. setParam picks the value layout
 * from the id alone: plain integers, GBK strings, longs or fixed-order structs rebuilt from the
 * item's JSON. The caller's paramLength is written only for the few layouts that do not fix or
 * compute their own length. Items are written in array order and each appends straight after the
 * previous one, so the bytes must line up exactly for the receiver.
 */
package com.zw.protocol.t808.coder.encode.body.F3;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.standby.StationParam;
import com.zw.domain.msg.t808.F3.ElectricitySet;
import com.zw.domain.msg.t808.F3.EratureParam;
import com.zw.domain.msg.t808.F3.HumidityParam;
import com.zw.domain.msg.t808.F3.MileageParam;
import com.zw.domain.msg.t808.F3.OilParam;
import com.zw.domain.msg.t808.F3.PositiveParam;
import com.zw.domain.msg.t808.F3.SetParam_13;
import com.zw.domain.msg.t808.F3.ShakeParam;
import com.zw.domain.msg.t808.F3.SimParam;
import com.zw.domain.msg.t808.adas.DriverVehicleWarning;
import com.zw.domain.msg.t808.adas.VehicleWarning;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EnSetParam_13 extends T808EnCodeBody {
	
	/**
	 * Message supplying both the parameter count and the JSON items; getBuf only reads it, so the
	 * encoder can be built once and encoded more than once.
	 */
	private SetParam_13 setParam;
	
	public EnSetParam_13(SetParam_13 setParam) {
		this.setParam = setParam;
	}

	@Override
	public ByteBuf getBuf() {
		// A fresh growable buffer per call, so each call returns an independent body.
		ByteBuf body = Unpooled.buffer();
		
		// The count goes out as a single byte, so only its low 8 bits reach the wire; the loop
		// below uses the same count, not paramItems.size(), and items past that count are not
		// encoded.
		body.writeByte(setParam.getParametersCount());
		JSONObject param = null;

		JSONArray paramItems = setParam.getParamItems();
		for (int i = 0; i < setParam.getParametersCount().intValue(); i++) {
			param = paramItems.getJSONObject(i);
			
			// Every item appends to the same body buffer, so entry order on the wire is the array
			// order.
			setParam(param , body);
		}
		
		return body;
	}
			
	private void setParam(JSONObject param , final ByteBuf buf){
		// paramLength is read up front but only used by the branches that write len; 118 and 119
		// overwrite it with a computed value.
		int id = param.getInteger("paramId");
		int len = param.getInteger("paramLength");
		
		// The id is always 4 bytes, even for small ids, so an entry for id 1 starts 00 00 00 01
		// and one for 0xF364 starts 00 00 F3 64.
		buf.writeInt(id);
		
		byte[] bytes = null;
		JSONObject value = null;
		OilParam oilParam = null;
		ShakeParam shakeParam = null;
		SimParam simParam = null;
		switch (id) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 24:
			case 25:
			case 27:
			case 28:
			case 32:
			case 33:
			case 34:
			case 39:
			case 40:
			case 41:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 69:
			case 70:
			case 71:
			case 80:
			case 81:
			case 82:
			case 83:
			case 84:
			case 85:
			case 86:
			case 87:
			case 88:
			case 89:
			case 90:
			case 100:
			case 101:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 128:
			case 147:
			case 149:
			case 256:
			case 258:
				// Fixed-width 4-byte integers; getInteger is unboxed into writeInt, so a missing
				// paramValue fails here rather than writing zero.
				buf.writeByte(4);
				buf.writeInt(param.getInteger("paramValue"));
				break;
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 29:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 72:
			case 73:
			case 131:
				// Encoding depends on the protocolVersions value inherited from the base encoder;
				// the length byte is the encoded byte count, not the character count, so "ab"
				// gives 2 and the length field can only carry up to 255.
				bytes = CoderUtil.GBKStringToBytes(param.getString("paramValue"), protocolVersions);
				buf.writeByte(bytes.length);
				buf.writeBytes(bytes);
				break;
			case 49:
			case 91:
			case 92:
			case 93:
			case 94:
			case 129:
			case 130:
			case 257:
			case 259:
				// Two-byte values: writeShort keeps the low 16 bits, so 70000 would go out as
				// 4464.
				buf.writeByte(2);
				buf.writeShort(param.getInteger("paramValue"));
				break;
			case 117:
				// Twenty-one bytes: the live block is 1+1+2+1+4 = 9, the stored block another 9,
				// then 2 for osd and 1 for audio, giving 21.
				buf.writeByte(21);
				value = param.getJSONObject("paramValue");
				
				//实时
				buf.writeByte(value.getIntValue("realCodeType")); //编码类型
				buf.writeByte(value.getIntValue("realResolutionRatio"));//分辨率
				buf.writeShort(value.getIntValue("realKeyframeEvery"));//关键帧
				buf.writeByte(value.getIntValue("realFrameRate"));//帧率
				buf.writeInt(value.getIntValue("realCodeRate"));//码率
				//存储
				buf.writeByte(value.getIntValue("saveCodeType")); //编码类型
				buf.writeByte(value.getIntValue("saveResolutionRatio"));//分辨率
				buf.writeShort(value.getIntValue("saveKeyframeEvery"));//关键帧
				buf.writeByte(value.getIntValue("saveFrameRate"));//帧率
				buf.writeInt(value.getIntValue("saveCodeRate"));//码率
				
				buf.writeShort(value.getIntValue("osd")); //osd字符叠加
				buf.writeByte(value.getIntValue("audioSettings")); //图像音讯画质设置
				break;
				
			case 118:
				value = param.getJSONObject("paramValue");
				int audioSum = value.getIntValue("audioSum");
				int videoSum = value.getIntValue("videoSum");
				int audioVideoSum = value.getIntValue("audioVideoSum");
				
				// Three count bytes plus four bytes per mapping entry; with audioVideoSum 4,
				// audioSum 1 and videoSum 1 this gives 3 + 4*6 = 27. The length is taken from the
				// counts while the loop below writes one record per contrasts entry, so the two
				// agree only when the array holds exactly that many entries.
				len = 3 + 4*(audioVideoSum + audioSum + videoSum);

				buf.writeByte(len);
				buf.writeByte(audioVideoSum); //音视频通道总数 
				buf.writeByte(audioSum); //音频通道总数
				buf.writeByte(videoSum); //视频通道总数
				
				//对应关系
				JSONArray contrasts = value.getJSONArray("contrasts");
				int m = contrasts.size();
				// Each record is four single bytes, matching the 4 per entry counted in len.
				for(int i = 0; i < m; i++){
					JSONObject json = contrasts.getJSONObject(i);

					buf.writeByte(json.getIntValue("physicsChannel")); //物理通道 
					buf.writeByte(json.getIntValue("logicChannel")); //逻辑通道
					buf.writeByte(json.getIntValue("channelType")); //通道类型
					buf.writeByte(json.getIntValue("connectionFlag")); //连接标志
				}
				
				break;
				
			case 119:
				value = param.getJSONObject("paramValue");
				int waySum = value.getIntValue("waySum");
				
				// One byte for the channel count plus 21 per channel (1 logic channel + 9 live + 9
				// stored + 2 osd); waySum 2 gives 43, and because len goes out as one byte the
				// largest count that fits is 12 (253).
				len = 1 + 21*waySum;

				buf.writeByte(len);
				// Written from the JSON again rather than from waySum, so it equals the value used
				// for len.
				buf.writeByte(value.getIntValue("waySum"));

				//视频设置参数
				JSONArray videoSettings = value.getJSONArray("videoSettings");
				int m2 = videoSettings.size();
				// The loop runs over the array size, not waySum, so the array must hold waySum
				// entries for the length to be right.
				for(int i = 0; i < m2; i++){
					JSONObject json = videoSettings.getJSONObject(i);

					buf.writeByte( json.getIntValue("logicChannel") ); //逻辑通道
					
					buf.writeByte(json.getIntValue("realCodeSchema")); //编码类型
					buf.writeByte(json.getIntValue("realResolutionRatio"));//分辨率
					buf.writeShort(json.getIntValue("realKeyframeEvery"));//关键帧
					buf.writeByte(json.getIntValue("realFrameRate"));//帧率
					buf.writeInt(json.getIntValue("realCodeRate"));//码率
					
					buf.writeByte(json.getIntValue("saveCodeSchema")); //编码类型
					buf.writeByte(json.getIntValue("saveResolutionRatio"));//分辨率
					buf.writeShort(json.getIntValue("saveKeyframeEvery"));//关键帧
					buf.writeByte(json.getIntValue("saveFrameRate"));//帧率
					buf.writeInt(json.getIntValue("saveCodeRate"));//码率
					
					buf.writeShort(json.getIntValue("osd")); //osd字符叠加
				}
				
				break;
				
			case 121:
				// Three one-byte fields follow, matching the length of 3.
				buf.writeByte(3);
				value = param.getJSONObject("paramValue");
				
				buf.writeByte(value.getIntValue("thresholdValue")); //事故疑似报警信息阀值
				buf.writeByte(value.getIntValue("keepTime")); //事故疑似报警信息发送时间间隔
				buf.writeByte(value.getIntValue("startTime")); //图像前10秒激活时间间隔
				
				break;
				
			case 122:
				buf.writeByte(4);
				// Unlike the integer group above, getIntValue writes 0 when paramValue is absent
				// instead of failing.
				buf.writeInt(param.getIntValue("paramValue"));
				break;
			case 123:
				// Two one-byte fields follow, matching the length of 2.
				buf.writeByte(2);
				value = param.getJSONObject("paramValue");
				
				buf.writeByte(value.getIntValue("loadPeople"));//额定认知负载表中人员数量

				buf.writeByte(value.getIntValue("tiredThreshold"));//疲劳度预警阈值
				break;
			case 124:
				// Four one-byte fields take 4 of the 20 bytes, leaving 16 for the eight BCD time
				// fields, so each string must pack into exactly 2 bytes for the declared length to
				// hold.
				buf.writeByte(20);
				value = param.getJSONObject("paramValue");
				
				buf.writeByte(value.getIntValue("wakeupMode"));//唤醒模式
				buf.writeByte(value.getIntValue("wakeupCondition"));//唤醒条件
				buf.writeByte(value.getIntValue("wakeupTime"));//唤醒间隔时间
				buf.writeByte(value.getIntValue("wakeupTimeFlag"));//唤醒时间
				buf.writeBytes( CoderUtil.stringToBcd(value.getString("wakeupTime1")) );
				buf.writeBytes( CoderUtil.stringToBcd(value.getString("wakeupClose1")) );
				buf.writeBytes( CoderUtil.stringToBcd(value.getString("wakeupTime2")) );
				buf.writeBytes( CoderUtil.stringToBcd(value.getString("wakeupClose2")) );
				buf.writeBytes( CoderUtil.stringToBcd(value.getString("wakeupTime3")) );
				buf.writeBytes( CoderUtil.stringToBcd(value.getString("wakeupClose3")) );
				buf.writeBytes( CoderUtil.stringToBcd(value.getString("wakeupTime4")) );
				buf.writeBytes( CoderUtil.stringToBcd(value.getString("wakeupClose4")) );
				break;
				
			case 132:
			case 144:
			case 145:
			case 146:
			case 148:
				// Single-byte values; only the low 8 bits of paramValue are written.
				buf.writeByte(1);
				buf.writeByte(param.getInteger("paramValue"));
				break;
				
			case 272:
			case 273:
			case 274:
			case 275:
			case 276:
			case 277:
			case 278:
			case 279:
			case 280:
			case 281:
			case 282:
			case 283:
			case 284:
			case 285:
			case 286:
			case 287:
				// Eight-byte values read with getLong and written as a big-endian long.
				buf.writeByte(8);
				buf.writeLong(param.getLong("paramValue"));
				break;
			//------------------------------标准只有这些---------------------------------
			case 0xF308:
				// Uses the caller's paramLength, so it must already equal the bytes written below,
				// including the optional time list.
				buf.writeByte(len);
				
				value = param.getJSONObject("paramValue");
				
				StationParam stationParam = JSON.parseObject(value.toJSONString(), StationParam.class);
				
				// Colons are stripped first so that a clock-style string becomes digits only
				// before BCD packing.
				buf.writeBytes(CoderUtil.stringToBcd( stationParam.getRequiteTime().replace(":", "") ) ); //同步时间
				buf.writeInt(stationParam.getLocationNumber()); //定位报站用编号
				buf.writeByte(stationParam.getLocationPattern()); //定位报站模式
				
				// The time written here is the moment of encoding, not a value from the
				// parameters, so two encodes of the same message differ in these bytes;
				// yyMMddHHmmss gives 12 digits, packed into 6 BCD bytes.
				SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
				buf.writeBytes(CoderUtil.stringToBcd( sdf.format(new Date()) )); //报站时间
				
				buf.writeByte(stationParam.getLocationTimeNum()); //定位报站时间个数
				
				// The time list is appended only when the count is positive; with a count of 0 the
				// entry ends at the count byte.
				if(stationParam.getLocationTimeNum() > 0){
					buf.writeBytes(CoderUtil.stringToBcd( stationParam.getLocationTime() )); //报站时间	
				}
				break;
			case 0xF31A: // 流量拉取频率设置(定义实时流量值传送频率)
				// Length again comes from paramLength; several fields below are BCD strings built
				// from numbers, so their byte width depends on how many digits those numbers have.
				buf.writeByte(len);
				
				value = param.getJSONObject("paramValue");
				simParam = JSON.parseObject(value.toJSONString() ,SimParam.class);
				
				buf.writeShort(simParam.getCorrectionCoefficient()); //流量校正系数
				
				buf.writeShort(simParam.getForewarningCoefficient()); //流量预警系数
				
				buf.writeInt(simParam.getMonthThresholdValue()); //当月机主流量阀值
				buf.writeInt(simParam.getDayThresholdValue()); //日机主流量阀值
				
				buf.writeShort(simParam.getHourThresholdValue()); //小时机主流量阀值
				
				buf.writeBytes(CoderUtil.stringToBcd( String.valueOf( simParam.getMonthlyStatement() ) ) ); //机主流量月结日
				
				// A zero card number is replaced by twelve zero digits so the field still takes 6
				// BCD bytes; any other number is written with however many digits it has.
				if(simParam.getSimcardNumber() == 0l){
					buf.writeBytes(CoderUtil.stringToBcd("000000000000")); //主板sim卡号
				}else {
					buf.writeBytes(CoderUtil.stringToBcd( String.valueOf(simParam.getSimcardNumber() ) ) ); //主板sim卡号
				}
				
				buf.writeInt(simParam.getMonthRealValue()); //当月实际流量
				
				buf.writeBytes(CoderUtil.stringToBcd( String.valueOf(simParam.getMonthTrafficDeadline() ) ) ); //月流量到期
				
				buf.writeInt(simParam.getDayRealValue()); //日实际流量
				
				buf.writeByte(simParam.getType()); //流量报警功能类型
				break;
			
			case 0xF321:
			case 0xF322:
			case 0xF323:
			case 0xF324:
			case 0xF325:
				// Fixed 56 bytes: the five leading shorts (10), the max/min pair (4) and the
				// timeout (2) use 16, so keep1 and keep2 together must supply the remaining 40.
				buf.writeByte(56);
				value = param.getJSONObject("paramValue");
				
				EratureParam temperatureParam = JSON.parseObject(value.toJSONString(), EratureParam.class);
				
				buf.writeShort(temperatureParam.getCompensatingEnable()); //补偿启用
				buf.writeShort(temperatureParam.getSmoothing()); //平滑系数
				buf.writeShort(temperatureParam.getAutomaticUploadTime()); //时间间隔
				buf.writeShort(temperatureParam.getCompensationFactorK()); //输出修正k
				buf.writeShort(temperatureParam.getCompensationFactorB()); //输出修正b
				
				buf.writeBytes( temperatureParam.getKeep1() ); //预留
				
				//注意java无符整型
				int maxTemperature = temperatureParam.getMaxTemperature().intValue() + 2731;
				int minTemperature = temperatureParam.getMinTemperature().intValue() + 2731;
				buf.writeShort( maxTemperature ); //最大值
				buf.writeShort( minTemperature ); //最小值
				
				buf.writeShort(temperatureParam.getTimeOutValue()); //高值告警持续时间
				
				buf.writeBytes( temperatureParam.getKeep2() ); //预留
				
				break;
			case 0xF326:
			case 0xF327:
			case 0xF328:
			case 0xF329:
				// Same 56-byte frame and field order as the temperature branch, again leaving 40
				// bytes for the two reserved arrays.
				buf.writeByte(56);
				value = param.getJSONObject("paramValue");
				
				HumidityParam humidityParam = JSON.parseObject(value.toJSONString(), HumidityParam.class);
				
				buf.writeShort(humidityParam.getCompensatingEnable()); //补偿启用
				buf.writeShort(humidityParam.getSmoothing()); //平滑系数
				buf.writeShort(humidityParam.getAutomaticUploadTime()); //时间间隔
				buf.writeShort(humidityParam.getCompensationFactorK()); //输出修正k
				buf.writeShort(humidityParam.getCompensationFactorB()); //输出修正b
				
				buf.writeBytes( humidityParam.getKeep1() ); //预留
				
				//注意java无符整型
				int maxhumidity = humidityParam.getMaxTemperature();
				int minhumidity = humidityParam.getMinTemperature();
				buf.writeShort( maxhumidity ); //最大值
				buf.writeShort( minhumidity ); //最小值
				
				buf.writeShort(humidityParam.getTimeOutValue()); //高值告警持续时间
				
				buf.writeBytes( humidityParam.getKeep2() ); //预留

				break;
			case 0xF341: // 压力校准
			case 0xF342: // 空压高低预警
				// Length comes from paramLength, so it has to equal the shorts plus all four
				// reserved arrays written below.
				buf.writeByte(len);
				
				value = param.getJSONObject("paramValue");
				oilParam = JSON.parseObject(value.toJSONString(), OilParam.class);
				
				buf.writeShort(oilParam.getInertiaCompEn()); //惯性补偿启用
				buf.writeShort(oilParam.getSmoothing()); //平滑系数
				buf.writeShort(oilParam.getAutoInterval()); //时间间隔
				buf.writeShort(oilParam.getOutputCorrectionK()); //输出修正k
				buf.writeShort(oilParam.getOutputCorrectionB()); //输出修正b
				
				buf.writeBytes( oilParam.getReservedItem1() ); //预留
				
				buf.writeShort( oilParam.getRange() );
				
				buf.writeBytes( oilParam.getReservedItem2() ); //预留
				
				buf.writeShort( oilParam.getOilType() ); //液压类型
				buf.writeShort( oilParam.getMeasureFun() ); //测量函数
				buf.writeShort( oilParam.getTankSize1() ); //储气罐尺寸
				buf.writeShort( oilParam.getTankSize2() );
				buf.writeShort( oilParam.getTankSize3() );
				
				buf.writeBytes( oilParam.getReservedItem3() ); //预留
				
				buf.writeShort( oilParam.getMaxAddTime() ); //最大加气时间
				buf.writeShort( oilParam.getMaxAddOil() ); //最大加气量
				buf.writeShort( oilParam.getMaxDelTime() ); //最大漏气时间
				buf.writeShort( oilParam.getMaxDelOil() ); //最大漏气量
				
				buf.writeBytes( oilParam.getReservedItem4() ); //预留
				break;
			case 0xF345: // 气压法
			case 0xF346: // 气压法
				// Same leading layout as the branch above but it stops after the measure-function
				// field, so paramLength must be correspondingly shorter.
				buf.writeByte(len);
				
				value = param.getJSONObject("paramValue");
				oilParam = JSON.parseObject(value.toJSONString(), OilParam.class);
				
				buf.writeShort(oilParam.getInertiaCompEn()); //惯性补偿启用
				buf.writeShort(oilParam.getSmoothing()); //平滑系数
				buf.writeShort(oilParam.getAutoInterval()); //时间间隔
				buf.writeShort(oilParam.getOutputCorrectionK()); //输出修正k
				buf.writeShort(oilParam.getOutputCorrectionB()); //输出修正b
				
				buf.writeBytes( oilParam.getReservedItem1() ); //预留
				
				buf.writeShort( oilParam.getRange() );
				
				buf.writeBytes( oilParam.getReservedItem2() ); //预留
				
				buf.writeShort( oilParam.getOilType() ); //液压类型
				buf.writeShort( oilParam.getMeasureFun() ); //测量函数
				break;
				
			case 0xF34A:
				// Fixed 56 bytes: the three current shorts take 6, so keep1 and keep2 must add up
				// to 50.
				buf.writeByte(56);
				
				value = param.getJSONObject("paramValue");
				
				ElectricitySet electricitySet = JSON.parseObject(value.toJSONString(), ElectricitySet.class);
				
				buf.writeBytes( electricitySet.getKeep1() ); //预留
				
				buf.writeShort(electricitySet.getDeviceElectricity());
				buf.writeShort(electricitySet.getDrivingElectricity());
				buf.writeShort(electricitySet.getColdStorageElectricity());
				
				buf.writeBytes( electricitySet.getKeep2() ); //预留
				break;
				
			case 0xF351://正压机压力校准
				// Fixed 56 bytes: four shorts plus the leading short are 10 bytes, so the two
				// reserved arrays must supply 46; here the first reserved block sits in the second
				// slot, unlike the temperature layout.
				buf.writeByte(56);
				
				value = param.getJSONObject("paramValue");
				
				PositiveParam positiveParam = JSON.parseObject(value.toJSONString(), PositiveParam.class);
				buf.writeShort(positiveParam.getCompensatingEnable()); //补偿系数
				buf.writeBytes(  positiveParam.getKeep1() ); //保留
				buf.writeShort(positiveParam.getAutomaticUploadTime());  //间隔
				buf.writeShort(positiveParam.getCompensationFactorK());  //修正k
				buf.writeShort(positiveParam.getCompensationFactorB());  //修正b
				buf.writeBytes(  positiveParam.getKeep2() ); //保留
				
				
				break;
				
			case 0xF353://里程校准载重状态获取
				// Fixed 56 bytes: nine shorts (18 bytes, including keep1 written as a short) leave
				// 38 for keep2 and keep3.
				buf.writeByte(56);
				
				value = param.getJSONObject("paramValue");
				
				MileageParam mileageParam = JSON.parseObject(value.toJSONString(), MileageParam.class);
				
				buf.writeShort(mileageParam.getCompensatingEnable()); //补偿系数
				buf.writeShort(mileageParam.getKeep1()); //保留
				buf.writeShort(mileageParam.getAutomaticUploadTime());  //间隔  
				buf.writeShort(mileageParam.getCompensationFactorK());  //修正k
				buf.writeShort(mileageParam.getCompensationFactorB());  //修正b
				buf.writeBytes(  mileageParam.getKeep2() ); //保留
				
				buf.writeShort(mileageParam.getRollingRadius());  //轮子滚动半径
				buf.writeShort(mileageParam.getRollingRadiusCompensationFactor()); //滚动半径补偿因子
				buf.writeShort(mileageParam.getSpeedRatio());  //速比
				buf.writeShort(mileageParam.getMileageMeasurementScheme()); //里程测量方案
				
				buf.writeBytes( mileageParam.getKeep3() ); //保留
				break;
			case 0xF35A: // 震动阀值
			case 0xF35B: // 震动阀值 
			case 0xF35C: // 震动阀值 
			case 0xF35D: // 震动阀值 
			case 0xF35E: // 震动阀值 
			case 0xF35F: // 震动阀值 
				// Length comes from paramLength; it must cover the fifteen shorts (30 bytes) plus
				// both reserved arrays.
				buf.writeByte(len);
				
				value = param.getJSONObject("paramValue");
				
				shakeParam = JSON.parseObject(value.toJSONString(), ShakeParam.class);
				
				buf.writeShort(shakeParam.getInertiaCompEn()); //惯性补偿启用
				buf.writeShort(shakeParam.getFilterFactor()); //滤波系数
				buf.writeShort(shakeParam.getUploadTime()); //间隔
				buf.writeShort(shakeParam.getOutputCorrectionK()); //输出修正k
				buf.writeShort(shakeParam.getOutputCorrectionB()); //输出修正b
				
				buf.writeBytes( shakeParam.getReservedItem1() ); //预留
				
				
				buf.writeShort( shakeParam.getOutageFrequencyThreshold() );//停车频率阈值
				buf.writeShort( shakeParam.getContinueOutageTimeThreshold() );//停车持续时间阈值
				buf.writeShort( shakeParam.getIdleFrequencyThreshold() ); //怠速频率阈值
				buf.writeShort( shakeParam.getContinueIdleTimeThreshold() ); //怠速持续时间阈值
				buf.writeShort( shakeParam.getWorkFrequencyThreshold() ); //作业频率阈值
				buf.writeShort( shakeParam.getContinueWorkTimeThreshold() ); //作业持续时间阈值
				buf.writeShort( shakeParam.getAlarmFrequencyThreshold() ); //报警频率阈值
				buf.writeShort( shakeParam.getContinueAlarmTimeThreshold() ); //报警持续时间阈值
				
				buf.writeShort( shakeParam.getCollectNumber() ); //频率采集数量
				buf.writeShort( shakeParam.getUploadNumber() ); //频率上传数量
				
				buf.writeBytes( shakeParam.getReservedItem2() ); //预留
				break;
				
			case 0xF364://苏标车载终端
				// Fixed 56 bytes: counting the fields below gives 19 bytes up to the event-enable
				// word and 32 after keep1, so 51 in all, leaving keep1 and keep2 to supply 5 bytes
				// together.
				buf.writeByte(56);
				value = param.getJSONObject("paramValue");
				VehicleWarning vw = JSON.parseObject(value.toJSONString(), VehicleWarning.class);
				buf.writeByte(vw.getSpeedThreshold());  //车速阀值
				buf.writeByte(vw.getAlarmVolume());  //报警音量
				buf.writeByte(vw.getCameraStrategy());  //拍照策略
				buf.writeShort(vw.getTimingCamera());  //定时拍照
				buf.writeShort(vw.getFixedCamera()); //定距拍照
				
				buf.writeByte(vw.getCameraNum());  //拍照张数
				buf.writeByte(vw.getCameraTime());  //拍照间隔
				buf.writeByte(vw.getCameraResolution());  //图像分辨率
				buf.writeByte(vw.getVideoResolution());  //视频分辨率
				
				// The enable values are written as full 4-byte words, so each holds up to 32 flag
				// bits.
				buf.writeInt(vw.getAlarmEnable().intValue()); //报警使能
				buf.writeInt(vw.getEventEnable().intValue()); //事件使能
				
				buf.writeBytes( vw.getKeep1() ); //预留
				
				buf.writeByte(vw.getObstacleDistance());  //障碍距离
				buf.writeByte(vw.getObstacleSpeed());  //障碍触发速度
				buf.writeByte(vw.getObstacleVideoTime()); //障碍视频时间
				buf.writeByte(vw.getObstacleCameraNum());  //障碍拍照张数
				buf.writeByte(vw.getObstacleCameraTime());  //障碍拍照间隔
				
				buf.writeByte(vw.getLaneChangeTime());  //车道偏时间
				buf.writeByte(vw.getLaneChangeNum());  //车道偏次数
				buf.writeByte(vw.getLaneChangeSpeed());  //车道偏差触发速度
				buf.writeByte(vw.getLaneChangeVideoTime());  //车道偏差视频时间
				buf.writeByte(vw.getLaneChangeCameraNum()); //车道偏拍照张数
				buf.writeByte(vw.getLaneChangeCameraTime());  //车道偏差拍照间隔
				
				buf.writeByte(vw.getDeviateSpeed()); //偏离触发速度
				buf.writeByte(vw.getDeviateVideoTime()); //偏离视频时间
				buf.writeByte(vw.getDeviateCameraNum());//偏离拍照张数  
				buf.writeByte(vw.getDeviateCameraTime()); //偏离拍照间隔
				
				buf.writeByte(vw.getVehicleCollisionTime()); //车辆碰撞时间
				buf.writeByte(vw.getVehicleCollisionSpeed()); //车辆碰撞触发速度
				buf.writeByte(vw.getVehicleCollisionVideoTime()); //车辆碰撞视频时间
				buf.writeByte(vw.getVehicleCollisionCameraNum()); //车辆碰撞拍照张数
				buf.writeByte(vw.getVehicleCollisionCameraTime()); //车辆碰撞拍照间隔
				
				buf.writeByte(vw.getPedestrianCollisionTime()); //行人碰撞时间
				buf.writeByte(vw.getPedestrianCollisionSpeed()); //行人碰撞触发速度
				buf.writeByte(vw.getPedestrianCollisionVideoTime()); //行人碰撞视频时间
				buf.writeByte(vw.getPedestrianCollisionCameraNum());; //行人碰撞拍照张数
				buf.writeByte(vw.getPedestrianCollisionCameraTime()); //行人碰撞拍照间隔
				
				buf.writeByte(vw.getDistanceMail()); //距离监测发送邮件
				buf.writeByte(vw.getDistanceSpeed());  //距离触发速度
				buf.writeByte(vw.getDistanceVideoTime()); //距离视频时间
				buf.writeByte(vw.getDistanceCameraNum()); //距离拍照张数
				buf.writeByte(vw.getDistanceCameraTime());  //距离拍照间隔
				
				buf.writeByte(vw.getSpeedLimitCameraNum());  //限速拍照张数
				buf.writeByte(vw.getSpeedLimitCameraTime()); //限速拍照间隔
				
				buf.writeBytes(vw.getKeep2()); // 保留
				
				break;
				
			case 0xF365://驾驶员车载终端
				// Fixed 56 bytes: 19 bytes up to the event-enable word, 4 for the two decide-time
				// shorts, then 29 single bytes after keep1, 52 in all, so keep1 and keep2 must
				// supply 4 bytes together.
				buf.writeByte(56);
				value = param.getJSONObject("paramValue");
				DriverVehicleWarning dvw = JSON.parseObject(value.toJSONString(), DriverVehicleWarning.class);
				buf.writeByte(dvw.getSpeedThreshold());  //车速阀值
				buf.writeByte(dvw.getAlarmVolume());  //报警音量
				buf.writeByte(dvw.getCameraStrategy());  //拍照策略
				buf.writeShort(dvw.getTimingCamera());  //定时拍照
				buf.writeShort(dvw.getFixedCamera());  //定距拍照
				
				buf.writeByte(dvw.getCameraNum());  //拍照张数
				buf.writeByte(dvw.getCameraTime()); //拍照间隔
				buf.writeByte(dvw.getCameraResolution());  //图像分辨率
				buf.writeByte(dvw.getVideoResolution());  //视频分辨率
				buf.writeInt(dvw.getAlarmEnable().intValue());  //报警使能 
				buf.writeInt(dvw.getEventEnable().intValue()); // 事件使能
				buf.writeShort(dvw.getSmokingDecideTime()); //吸烟判断时间
				buf.writeShort(dvw.getPickUpDecideTime()); //打电话判断时间
				
				buf.writeBytes(dvw.getKeep1()); //保留
				
				buf.writeByte(dvw.getFatigueSpeed()); //疲劳驾驶触发速度
				buf.writeByte(dvw.getFatigueVideoTime()); //疲劳驾驶视频时间
				buf.writeByte(dvw.getFatigueCameraNum()); //疲劳驾驶拍照张数
				buf.writeByte(dvw.getFatigueCameraTime());  //疲劳驾驶拍照间隔
				
				buf.writeByte(dvw.getPickUpSpeed());   //打电话触发速度
				buf.writeByte(dvw.getPickUpVideoTime());  //打电话视频时间
				buf.writeByte(dvw.getPickUpCameraNum());   //打电话拍照张数
				buf.writeByte(dvw.getPickUpCameraTime());  //打电话拍照间隔
				
				buf.writeByte(dvw.getSmokingSpeed());   //吸烟触发速度
				buf.writeByte(dvw.getSmokingVideoTime());  //吸烟视频时间
				buf.writeByte(dvw.getSmokingCameraNum());    //吸烟拍照张数
				buf.writeByte(dvw.getSmokingCameraTime());  //吸烟拍照间隔
				
				buf.writeByte(dvw.getAttentionSpeed());   //注意力触发速度
				buf.writeByte(dvw.getAttentionVideoTime());  //注意力视频时间
				buf.writeByte(dvw.getAttentionCameraNum());    //注意力拍照张数
				buf.writeByte(dvw.getAttentionCameraTime());  //注意力拍照间隔
				
				buf.writeByte(dvw.getDriveDeedSpeed());   //监控触发速度
				buf.writeByte(dvw.getDriveDeedVideoTime());  //监控视频时间
				buf.writeByte(dvw.getDriveDeedCameraNum());    //监控拍照张数
				buf.writeByte(dvw.getDriveDeedCameraTime());  //监控拍照间隔
				
				// The behaviour-type byte sits between the monitoring group and the eye-closing
				// group and is part of the 29 single bytes counted above.
				buf.writeByte(dvw.getDriveDeedType());   //抓拍行为类型
				buf.writeByte(dvw.getCloseEyesSpeed());   //闭眼触发速度
				buf.writeByte(dvw.getCloseEyesVideoTime());  //闭眼视频时间
				buf.writeByte(dvw.getCloseEyesCameraNum());    //闭眼拍照张数
				buf.writeByte(dvw.getCloseEyesCameraTime());  //闭眼拍照间隔
				
				buf.writeByte(dvw.getYawnSpeed());   //打哈欠触发速度
				buf.writeByte(dvw.getYawnVideoTime());  //打哈欠视频时间
				buf.writeByte(dvw.getYawnCameraNum());    //打哈欠拍照张数
				buf.writeByte(dvw.getYawnCameraTime());  //打哈欠拍照间隔
				
				buf.writeBytes(dvw.getKeep2()); // 保留
				
				break;
				
			default:
				// Any id not listed above is passed through: the caller's paramLength followed by
				// paramValue as raw bytes, so the two must agree.
				buf.writeByte(len);
				buf.writeBytes(param.getBytes("paramValue"));
				break;
		}
	}
}
