/*
 * Chooses the decoder object for a T808 message body by message id under the 2011 edition,
 * building it on the same buffer with the body size where needed. It differs from the 2013
 * decoders in using the _11 variants for registration, driving records, driver info and
 * pass-through data, and in mapping none of the video ids 0x1003, 0x1205, 0x1206 or 0x1005, which
 * fall to DeNobodyMsg.
 */
package com.zw.protocol.t808.coder.factory;

import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.t808.coder.decode.body.DeAnswer;
import com.zw.protocol.t808.coder.decode.body.DeAttrAck;
import com.zw.protocol.t808.coder.decode.body.DeAuth;
import com.zw.protocol.t808.coder.decode.body.DeBatchGpsInfo;
import com.zw.protocol.t808.coder.decode.body.DeCANDataUpload;
import com.zw.protocol.t808.coder.decode.body.DeCameraAck;
import com.zw.protocol.t808.coder.decode.body.DeClientGeAck;
import com.zw.protocol.t808.coder.decode.body.DeCompress;
import com.zw.protocol.t808.coder.decode.body.DeDeviceGeAck;
import com.zw.protocol.t808.coder.decode.body.DeDeviceRSAKey;
import com.zw.protocol.t808.coder.decode.body.DeDriverInfo_11;
import com.zw.protocol.t808.coder.decode.body.DeDriverRecordUpload_11;
import com.zw.protocol.t808.coder.decode.body.DeEAWB;
import com.zw.protocol.t808.coder.decode.body.DeEReport;
import com.zw.protocol.t808.coder.decode.body.DeGpsInfoAck;
import com.zw.protocol.t808.coder.decode.body.DeInfoManager;
import com.zw.protocol.t808.coder.decode.body.DeMultimediaData;
import com.zw.protocol.t808.coder.decode.body.DeMultimediaEvent;
import com.zw.protocol.t808.coder.decode.body.DeMultimediaSearchAck;
import com.zw.protocol.t808.coder.decode.body.DeNobodyMsg;
import com.zw.protocol.t808.coder.decode.body.DeParamAck;
import com.zw.protocol.t808.coder.decode.body.DePenetrateUp_11;
import com.zw.protocol.t808.coder.decode.body.DeRegister_11;
import com.zw.protocol.t808.coder.decode.body.DeRegisterAck_Transponder;
import com.zw.protocol.t808.coder.decode.body.DeT808GpsInfo;
import com.zw.protocol.t808.coder.decode.body.DeUploadAck;
import com.zw.protocol.t808.coder.decode.body.DeVehicleControlAck;

import io.netty.buffer.ByteBuf;

/**
 * T808解码，主要负责2011行标解码
 */
public class T808Decoder_11 extends T808MsgDecoder{

    public T808Decoder_11(DeviceManager deviceManager, RegisterManager registerManager) {
		super(deviceManager, registerManager);
	}
    
    /**
     * 解析各种消息体
     */
    @Override
    protected DeCodeBody getBodyByID(int msgID, ByteBuf in, int bodySize) {
    	// The default branch always sets it, so null is never returned.
    	DeCodeBody body = null;
		// 201301 is passed here too, the same value as T808DecoderF3_13, while T808Decoder_13
		// passes 2013.
		int protocolType=201301;
		switch(msgID){
			case 0x0001://设备通用应答
				body = new DeDeviceGeAck(in);
				break;
			case 0x8001://客户端通用应答
				body = new DeClientGeAck(in);
				break;
			case 0x8100://终端注册应答 
				body = new DeRegisterAck_Transponder(in,bodySize);
				break;
			case 0x0100://终端注册
				// DeRegister_11 takes the body size, as DeRegister does in the 2013 decoders.
				body = new DeRegister_11(in,bodySize);
				break;
			case 0x0102://终端鉴权
				body = new DeAuth(in,bodySize);
				break;
			case 0x0104://查询应答
				body = new DeParamAck(in,bodySize);
				break;
			case 0x0107://查询终端属性应答
				body = new DeAttrAck(in);
				break;
			case 0x0108://下发远程升级包应答
				body = new DeUploadAck(in);
				break;
			case 0x0200://位置上报
				// The second argument is the reader index plus bodySize: at index 13 with bodySize
				// 28 it is 41.
				body = new DeT808GpsInfo(in,in.readerIndex()+bodySize,protocolType);
				break;
			case 0x0201://位置信息查询应答
				body = new DeGpsInfoAck(in,in.readerIndex()+bodySize,protocolType);
				break;
			case 0x0301://事件上报
				body = new DeEReport(in);
				break;
			case 0x0302://提问应答
				body = new DeAnswer(in);
				break;
			case 0x0303://信息点播/取消
				body = new DeInfoManager(in);
				break;
			case 0x0500://车辆控制应答
				// Gets both bodySize and protocolType.
				body = new DeVehicleControlAck(in,bodySize,protocolType);
				break;
			case 0x0700://行驶记录上传
				// 2011 driving record decoder; the 2013 decoders use DeDriverRecordUpload_13.
				body = new DeDriverRecordUpload_11(in);
				break;
			case 0x0701://电子运单
				body = new DeEAWB(in,bodySize);
				break;
			case 0x0702://驾驶员身份信息采集上报
				// 2011 driver info decoder, read without bodySize.
				body = new DeDriverInfo_11(in);
				break;
			case 0x0704://批量定位数据上传
				body = new DeBatchGpsInfo(in,protocolType);
				break;
			case 0x0705://CAN总线数据上传
				body = new DeCANDataUpload(in);
				break;
			case 0x0800://多媒体数据事件上传(0x0800)
				body = new DeMultimediaEvent(in);
				break;
			case 0x0801://多媒体数据上传(0x0801)
				body = new DeMultimediaData(in,bodySize,protocolType);
				break;
			// 0x0805 comes before 0x0802; case order does not affect which branch runs.
			case 0x0805://多媒体URL地址回复
				body = new DeCameraAck(in);
				break;
			case 0x0802://多媒体检索回复
				body = new DeMultimediaSearchAck(in,protocolType);
				break;
			case 0x0900://转发透传数据上报
				// 2011 pass-through decoder, given bodySize.
				body = new DePenetrateUp_11(in,bodySize);
				break;
			case 0x0901://数据压缩上报
				body = new DeCompress(in,bodySize);
				break;
			case 0x0A00://终端RSA公钥
				body = new DeDeviceRSAKey(in,bodySize);
				break;
			// Covers the video ids and any other unknown id with an empty-body object.
			default:
				body = new DeNobodyMsg();
				break;

		}

        return body;

    }
	
}
