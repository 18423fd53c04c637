package com.zw.protocol.t808.coder.decode.body;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.body.DriverRecord;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 行驶记录单条数据
 * */
public class DeDriverRecord{
	/**
	 * Reads in wire order: a 2-byte tag, 1-byte CW, 2-byte length and 1-byte reserved field, then
	 * the CW-specific data, then a 1-byte check code. The check code is stored but not compared
	 * here.
	 */
	private DriverRecord record=new DriverRecord();
	/**
	 * 行驶记录单条协议
	 * @param in 数据
	 * */
	public DeDriverRecord(ByteBuf in){
		//2字节
		record.setTag(CoderUtil.getShort(in));
		//1字节
		record.setCW(CoderUtil.getByte(in));
		//2字节
		record.setLen(CoderUtil.getShort(in));
		//1字节
		record.setKeep(CoderUtil.getByte(in));
		//解码data
		decodeData(in);
		//1字节
		record.setCheckCode(CoderUtil.getByte(in));
	}
	
	private void decodeData(ByteBuf in){
		//总记录数
		int sum=0;
		//对象
		JSONObject json=null;
		//对象列表
		JSONArray jsonList=null;
		//细节
		JSONObject detail=null;
		JSONArray detailList=null;
		
		JSONObject data=new JSONObject();
		// CW selects the data layout. An unlisted CW stores null data and reads no data bytes, so
		// the check-code read takes the byte right after the reserved byte.
		switch (record.getCW()) {
			case 0://版本
				//年号 byte
				data.put("year", CoderUtil.getByte(in));
				//编号 byte
				data.put("number", CoderUtil.getByte(in));
				break;
			case 1://驾驶执照
				//驾驶执照ID ASCII18
				data.put("drivingID", CoderUtil.getASCIIString(in, 18));
				break;
			case 2://时间
				//时间 BCD6
				data.put("time", CoderUtil.getBCDDate(in, 6));
				break;
			case 3://里程
				//记录时间 BCD6
				data.put("logTime", CoderUtil.getBCDDate(in, 6));
				//安装时间 BCD6
				data.put("installTime", CoderUtil.getBCDDate(in, 6));
				//启动里程 BCD4
				data.put("startMileage", CoderUtil.getBCDDate(in, 4));
				//总里程 BCD4
				data.put("mileageSum", CoderUtil.getBCDDate(in, 4));
				break;
			case 4://脉冲系数
				//记录时间 BCD6
				data.put("sysTime", CoderUtil.getBCDDate(in, 6));
				//脉冲系数 ushort
				data.put("pulseCoefficient", CoderUtil.getShort(in));
				break;
			case 5://车辆信息
				//车辆识别代号 ASCII17
				data.put("signID", CoderUtil.getASCIIString(in, 17));
				//车牌ID ASCII12
				data.put("plateLicense", CoderUtil.getASCIIString(in, 12));
				//车牌分类 ASCII12
				data.put("plateType", CoderUtil.getASCIIString(in, 12));
				break;
			case 6://状态信号配置
				//记录时间 BCD6
				data.put("sysTime", CoderUtil.getBCDDate(in, 6));
				//信息个数 byte
				sum=CoderUtil.getByte(in);
				data.put("sum", sum);
				jsonList=new JSONArray();
				// The count is one byte. Each entry holds eight 10-byte names, so n entries take
				// 80 * n bytes.
				for(int i=0;i<sum;i++){
					json=new JSONObject();
					//8个名称 [ASCII]10
					json.put("D0Name", CoderUtil.getASCIIString(in, 10));
					json.put("D1Name", CoderUtil.getASCIIString(in, 10));
					json.put("D2Name", CoderUtil.getASCIIString(in, 10));
					json.put("D3Name", CoderUtil.getASCIIString(in, 10));
					json.put("D4Name", CoderUtil.getASCIIString(in, 10));
					json.put("D5Name", CoderUtil.getASCIIString(in, 10));
					json.put("D6Name", CoderUtil.getASCIIString(in, 10));
					json.put("D7Name", CoderUtil.getASCIIString(in, 10));
					jsonList.add(json);
				}
				data.put("data", jsonList);
				break;
			// The trailing reserved 4-byte uint is read and dropped only to keep the buffer
			// aligned for the check code.
			case 7://记录识别码
				//产品认证代码 ASCII7
				data.put("producerCCCAuthCOde", CoderUtil.getASCIIString(in, 7));
				//产品自定义型号 ASCII16
				data.put("authProductModel", CoderUtil.getASCIIString(in, 16));
				//产品流水号年月（BCD3，YY MM）
				data.put("productDate", CoderUtil.getBCDDate(in, 3));
				//流水码 uint
				data.put("productSN", CoderUtil.getInt(in));
				//保留 uint
				CoderUtil.getInt(in);
				break;
			case 8://速度记录
				// Each speed record is 126 bytes: a 6-byte time plus 60 speed/status pairs. The
				// count is the record length divided by this size, so a length of 252 gives 2
				// records, and any leftover bytes are not read.
				int len=6+60*2;
				//记录总条数
				sum=record.getLen()/len;
				//数据列表
				jsonList=new JSONArray();
				for(int i=0;i<sum;i++){
					//数据
					json=new JSONObject();
					//开始时间 BCD6
					json.put("startTime", CoderUtil.getBCDDate(in, 6));
					
					//详细记录
					detailList=new JSONArray();
					for(int j=0;j<60;j++){
						detail=new JSONObject();
						//速度 byte
						detail.put("speed", CoderUtil.getByte(in));
						//状态 byte
						detail.put("status", CoderUtil.getByte(in));
						detailList.add(detail);
					}
					jsonList.add(json);
					//细节信息
					json.put("details", detailList);
				}
				data.put("data",jsonList);
				break;
			case 9://位置记录
				// Each record is 666 bytes: a 6-byte time plus 60 entries, each a 10-byte position
				// and a 1-byte speed.
				len=6+60*(10+1);
				//记录总条数
				sum=record.getLen()/len;
				//数据列表
				jsonList=new JSONArray();
				for(int i=0;i<sum;i++){
					//数据
					json=new JSONObject();
					//开始时间 BCD6
					json.put("startTime", CoderUtil.getBCDDate(in, 6));
					detailList=new JSONArray();
					for(int j=0;j<60;j++){
						detail=new JSONObject();
						//位置 byte10
						detail.put("gpsInfo", decoGpsInfo(in));
						//速度 byte
						detail.put("speed", CoderUtil.getByte(in));
						detailList.add(detail);
					}
					json.put("detail", detailList);
					jsonList.add(json);
				}
				data.put("data",jsonList);
				break;
			case 16://结束前速度状态及位置
				// Each record is 234 bytes: 6 + 18 + 100 speed/status pairs (200) + one 10-byte
				// position.
				len=6+18+100*2+10;
				//记录总条数
				sum=record.getLen()/len;
				//数据列表
				jsonList=new JSONArray();
				for(int i=0;i<sum;i++){
					//数据
					json=new JSONObject();
					//结束时间 BCD6
					json.put("runOverTime", CoderUtil.getBCDDate(in, 6));
					//驾驶ID ASCII18
					json.put("drivingID", CoderUtil.getASCIIString(in, 18));
					//详细记录
					detailList=new JSONArray();
					for(int j=0;j<100;j++){
						detail=new JSONObject();
						//速度 byte
						detail.put("speed", CoderUtil.getByte(in));
						//状态 byte
						detail.put("status", CoderUtil.getByte(in));
						detailList.add(detail);
					}
					json.put("detail", detailList);
					//位置 byte10
					json.put("gpsInfo", decoGpsInfo(in));
					jsonList.add(json);
				}
				data.put("data",jsonList);
				break;
			// Each record is 50 bytes: an 18-byte driving ID, two 6-byte times and two 10-byte
			// positions.
			case 17://驾驶时段记录
				//单条记录长度
				len=18+6+6+10*2;
				//记录总条数
				sum=record.getLen()/len;
				//数据列表
				jsonList=new JSONArray();
				for(int i=0;i<sum;i++){
					//数据
					json=new JSONObject();
					//驾驶ID ASCII18
					json.put("drivingID", CoderUtil.getASCIIString(in, 18));
					//开始时间 BCD6
					json.put("startTime", CoderUtil.getBCDDate(in, 6));
					//结束时间 BCD6
					json.put("endTime", CoderUtil.getBCDDate(in, 6));
					//开始位置
					json.put("startGpsInfo", decoGpsInfo(in));
					//结束位置
					json.put("endGpsInfo", decoGpsInfo(in));
					jsonList.add(json);
				}
				data.put("data",jsonList);
				break;
			// Each record is 25 bytes. The time is read before the ID here, the reverse of case
			// 17.
			case 18://驾驶人记录
				//单条记录长度
				len=18+6+1;
				//记录总条数
				sum=record.getLen()/len;
				//数据列表
				jsonList=new JSONArray();
				for(int i=0;i<sum;i++){
					//数据
					json=new JSONObject();
					//记录时间 BCD6
					json.put("startTime", CoderUtil.getBCDDate(in, 6));
					//驾驶ID ASCII18
					json.put("drivingID", CoderUtil.getASCIIString(in, 18));
					//事件类型 byte
					json.put("infoType", CoderUtil.getByte(in));
					jsonList.add(json);
				}
				data.put("data",jsonList);
				break;
			// CW 19 and 20 share one 7-byte layout: a 6-byte time and a 1-byte type.
			case 19:
			case 20://事件记录
				//单条记录长度
				len=6+1;
				//记录总条数
				sum=record.getLen()/len;
				//数据列表
				jsonList=new JSONArray();
				for(int i=0;i<sum;i++){
					//数据
					json=new JSONObject();
					//事件时间 BCD6
					json.put("infoTime", CoderUtil.getBCDDate(in, 6));
					//事件类型 byte
					json.put("infoType", CoderUtil.getByte(in));
					jsonList.add(json);
				}
				data.put("data",jsonList);
				break;
			// Each record is 133 bytes: a 1-byte status, two 6-byte times and 60 two-byte speed
			// pairs.
			case 21://速度状态日志
				len=1+6+6+60*2;
				//记录总条数
				sum=record.getLen()/len;
				//数据列表
				jsonList=new JSONArray();
				for(int i=0;i<sum;i++){
					//数据
					json=new JSONObject();
					//状态 byte
					json.put("speedStatus", CoderUtil.getByte(in));
					//开始时间 BCD6
					json.put("startTime", CoderUtil.getBCDDate(in, 6));
					//结束时间 BCD6
					json.put("endTime", CoderUtil.getBCDDate(in, 6));
					detailList=new JSONArray();
					for(int j=0;j<60;j++){
						detail=new JSONObject();
						//速度 byte
						detail.put("speed", CoderUtil.getByte(in));
						//参考速度 byte
						detail.put("consultSpeed", CoderUtil.getByte(in));
						detailList.add(detail);
					}
					json.put("detail", detailList);
					jsonList.add(json);
				}
				data.put("data",jsonList);
				break;
			// Fixed 44 bytes (35 + 2 + 2 + 4 + 1), not sized by the record length.
			case 225://扩展状态
				//IMEI ASCII35
				data.put("imei", CoderUtil.getASCIIString(in,35));
				//脉冲系数 ushort
				data.put("impulseRatio", CoderUtil.getShort(in));
				//速度 ushort
				data.put("speed", CoderUtil.getShort(in));
				//里程 uint
				data.put("mileageSum", CoderUtil.getInt(in));
				//状态
				data.put("status", CoderUtil.getByte(in));
				break;
			default:
				data=null;
				break;
		}
		record.setData(data);
	}
	
	/**
	 * Always consumes exactly 10 bytes (4 + 4 + 2), the size each record layout counts for one
	 * position.
	 */
	private JSONObject decoGpsInfo(ByteBuf in){
		JSONObject gpsInfo=new JSONObject();
		//纬度 uint
		gpsInfo.put("latitude", CoderUtil.getInt(in));
		//经度 uint
		gpsInfo.put("longitude", CoderUtil.getInt(in));
		//高程 ushort
		gpsInfo.put("height", CoderUtil.getShort(in));
		return gpsInfo;
	}
	
	public DriverRecord getRecord() {
		return record;
	}

}
