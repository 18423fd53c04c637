/*
 * Encodes the body of a vehicle-related T809 message. The body starts with a header of vehicle
 * number, colour, data type and data length, and a sub-body follows whose layout is chosen by the
 * data type. The constructor converts the incoming message body into MainVehicleInfo through a
 * JSON round trip. setModule does the same for the sub-body, converting it into whichever class
 * matches the type code. toBody writes the header before calling setModule because it also stores
 * the sub-body in the module field that setModule reads. Two shared helpers write the repeated GPS
 * block and the video file list.
 */
package com.zw.protocol.t809.coder.encode.body;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t809.T809Message;
import com.zw.domain.msg.t809.T809PlatformParam;
import com.zw.domain.msg.t809.body.MainVehicleInfo;
import com.zw.domain.msg.t809.body.module.DownLoadMsgControlAck;
import com.zw.domain.msg.t809.body.module.DownLoadMsgEndInform;
import com.zw.domain.msg.t809.body.module.DownLoadMsgStartUpAck;
import com.zw.domain.msg.t809.body.module.ElectronicWaybill;
import com.zw.domain.msg.t809.body.module.ExchangeVehicleReq;
import com.zw.domain.msg.t809.body.module.FileList;
import com.zw.domain.msg.t809.body.module.FileListMsg;
import com.zw.domain.msg.t809.body.module.PlayBackMsgControlAck;
import com.zw.domain.msg.t809.body.module.PlayBackMsgStartUpAck;
import com.zw.domain.msg.t809.body.module.ReCarInfo;
import com.zw.domain.msg.t809.body.module.ReGpsInfo;
import com.zw.domain.msg.t809.body.module.RealVideoEndAck;
import com.zw.domain.msg.t809.body.module.RealVideoFileListReqAck;
import com.zw.domain.msg.t809.body.module.RealVideoStartUpAck;
import com.zw.domain.msg.t809.body.module.SupervisionAck;
import com.zw.domain.msg.t809.body.module.T809DriverInfo;
import com.zw.domain.msg.t809.body.module.T809GpsInfo;
import com.zw.domain.msg.t809.body.module.TakePhotosAck;
import com.zw.domain.msg.t809.body.module.UpRegister;
import com.zw.domain.msg.t809.body.module.UpTravelAck;
import com.zw.domain.msg.t809.body.module.UpVehicleAck;
import com.zw.domain.msg.t809.body.module.UpWarn;
import com.zw.domain.msg.t809.body.module.VehicleGps;
import com.zw.handle.t809.T809Manager;
import com.zw.protocol.t809.coder.encode.T809EnCodeMsg;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.List;

public class EnMainVehicleInfo extends T809EnCodeMsg {
    private MainVehicleInfo mainVehicleInfo;
    private T809PlatformParam t809PlatformParam;
    /**
     * Carries the sub-body from toBody to setModule; it holds a usable value only after toBody has
     * assigned it.
     */
    private Object  module;
    public EnMainVehicleInfo(T809Message t809Message, T809Manager manager, T809PlatformParam t809PlatformParam){
        super(t809Message.getMsgHead(),manager);
        this.t809PlatformParam = t809PlatformParam;
        // Serialising and re-parsing converts the body whatever its runtime class, provided its
        // property names match MainVehicleInfo.
        mainVehicleInfo = JSON.parseObject(JSON.toJSONString(t809Message.getMsgBody()),MainVehicleInfo.class);
    }
    @Override
    public ByteBuf toBody() {
        ByteBuf body = Unpooled.buffer();
        // The vehicle number is passed with length 21; the colour byte, two-byte type and
        // four-byte length that follow add 7 more bytes of header.
        body.writeBytes(CoderUtil.GBKStringToBytesByLen(mainVehicleInfo.getVehicleNo(),21));
        body.writeByte(mainVehicleInfo.getVehicleColor());
        body.writeShort(mainVehicleInfo.getDataType());
        // The data length is written as the caller supplied it; nothing here measures the bytes
        // that setModule appends afterwards.
        body.writeInt(mainVehicleInfo.getDataLength());
        // Must be assigned before setModule runs, because setModule reads this field instead of
        // taking a parameter.
        module = mainVehicleInfo.getData();
        setModule(body);
        return body;
    }

    // Writes the sub-business data according to its data type code
    private void setModule(ByteBuf body) {
        // A null sub-body leaves only the header in the buffer; a type code with no case below
        // also writes nothing, through the default branch.
        if (module == null){
            return;
        }
        switch (mainVehicleInfo.getDataType()){
            case 4609:
                UpRegister register = JSON.parseObject(JSONObject.toJSONString(module),UpRegister.class);
                // The platform id comes from the platform parameters given to the constructor, not
                // from the register object; the five length arguments sum to 61.
                body.writeBytes(CoderUtil.ASCIIToBytesByLen(t809PlatformParam.getPlatformId(),11));
                body.writeBytes(CoderUtil.ASCIIToBytesByLen(register.getProducerId(),11));
                body.writeBytes(CoderUtil.ASCIIToBytesByLen(register.getTerminalModelType(),20));
                body.writeBytes(CoderUtil.ASCIIToBytesByLen(register.getTerminalId(),7));
                body.writeBytes(CoderUtil.GBKStringToBytesByLen(register.getTerminalSimcode(),12));
                break;
            case 4610:
                T809GpsInfo info = JSON.parseObject(JSONObject.toJSONString(module), T809GpsInfo.class);
                setGps(info.getGps(),body);
                break;
            case 4611:
                ReGpsInfo gpsInfo = JSON.parseObject(JSONObject.toJSONString(module),ReGpsInfo.class);
                // The count byte is taken from gnssCnt, not from the list size, so the two must
                // agree; a null list throws when the loop starts.
                body.writeByte(gpsInfo.getGnssCnt());
                List<VehicleGps> gpsList = gpsInfo.getGpsList();
                for(VehicleGps gps:gpsList){
                    setGps(gps,body);
                }
                break;
            // Both codes share one layout: start and end time as two 8-byte longs, 16 bytes in
            // all.
            case 4615:
            case 4617:
                ExchangeVehicleReq exchangeVehicleReq =  JSON.parseObject(JSONObject.toJSONString(module),ExchangeVehicleReq.class);
                body.writeLong(exchangeVehicleReq.getStartTime());
                body.writeLong(exchangeVehicleReq.getEndTime());
                break;
            case 4618:
            case 4620:
                T809DriverInfo driverInfo =  JSON.parseObject(JSONObject.toJSONString(module),T809DriverInfo.class);
                // The lengths 16, 20, 40 and 200 add up to a 276-byte driver record for both
                // codes.
                body.writeBytes(CoderUtil.GBKStringToBytesByLen(driverInfo.getDriverName(),16));
                body.writeBytes(CoderUtil.GBKStringToBytesByLen(driverInfo.getDriverId(),20));
                body.writeBytes(CoderUtil.GBKStringToBytesByLen(driverInfo.getLicence(),40));
                body.writeBytes(CoderUtil.GBKStringToBytesByLen(driverInfo.getOrgName(),200));
                break;
            case 4619:
            case 4621:
                ElectronicWaybill ew = JSON.parseObject(JSONObject.toJSONString(module),ElectronicWaybill.class);
                // The length is written first and then reused as the length argument for the text,
                // so one value controls both.
                body.writeInt(ew.getEwaybillLength());
                body.writeBytes(CoderUtil.GBKStringToBytesByLen(ew.getEwaybillInfo(),ew.getEwaybillLength()));
                break;
            case 5122:
                UpWarn warn = JSON.parseObject(JSONObject.toJSONString(module),UpWarn.class);
                // The fixed fields ahead of the content take 1+2+8+4+4 = 19 bytes; the content is
                // then written using infoLength.
                body.writeByte(warn.getWarnSrc());
                body.writeShort(warn.getWarnType());
                body.writeLong(warn.getWarnTime());
                body.writeInt(warn.getInfoId());
                body.writeInt(warn.getInfoLength());
                body.writeBytes(CoderUtil.GBKStringToBytesByLen(warn.getInfoContent(),warn.getInfoLength()));
                break;
            case 5121:
            case 5123:
                SupervisionAck supervisionAck = JSON.parseObject(JSONObject.toJSONString(module), SupervisionAck.class);
                body.writeInt(supervisionAck.getSupervisionId());
                body.writeByte(supervisionAck.getResult());
                break;
            case 5378:
                TakePhotosAck photosAck = JSON.parseObject(JSONObject.toJSONString(module), TakePhotosAck.class);
                // The GPS block sits between the response flag and the lens id; the photo bytes
                // are appended as returned, after photoLen, size type and type.
                body.writeByte(photosAck.getPhotoRspFlag());
                setGps(photosAck.getGnssData(),body);
                body.writeByte(photosAck.getLensId());
                body.writeInt(photosAck.getPhotoLen());
                body.writeByte(photosAck.getSizeType());
                body.writeByte(photosAck.getType());
                body.writeBytes(photosAck.getPhoto());
                break;
            case 5377:
            case 5381:
                UpVehicleAck vehicleAck = JSON.parseObject(JSONObject.toJSONString(module),UpVehicleAck.class);
                body.writeByte(vehicleAck.getResult());
                break;
            case 5379:
                // This case uses the same class as the codes above, but its layout puts a 4-byte
                // message id before the result byte.
                UpVehicleAck vehicleAck1 = JSON.parseObject(JSONObject.toJSONString(module),UpVehicleAck.class);
                body.writeInt(vehicleAck1.getMsgID());
                body.writeByte(vehicleAck1.getResult());
                break;
            case 5380:
                UpTravelAck travelAck = JSON.parseObject(JSONObject.toJSONString(module),UpTravelAck.class);
                body.writeByte(travelAck.getCommandType());
                body.writeInt(travelAck.getTraveldataLength());
                body.writeBytes(CoderUtil.GBKStringToBytesByLen(travelAck.getTraveldataInfo(),travelAck.getTraveldataLength()));
                break;
            case 5633:
                ReCarInfo carInfo = JSON.parseObject(JSONObject.toJSONString(module),ReCarInfo.class);
                // Unlike every other case, the text length here is the outer header's dataLength.
                // The vehicle value is turned into text with toString, which throws if it is null.
                body.writeBytes(CoderUtil.GBKStringToBytesByLen(carInfo.getVehicle().toString(),mainVehicleInfo.getDataLength()));
                break;
            case 6145:
                RealVideoStartUpAck ack = JSON.parseObject(JSONObject.toJSONString(module),RealVideoStartUpAck.class);
                // The result comes before the 32-length server IP and two-byte port; the playback
                // acknowledgement below uses the opposite order, with IP and port first and result
                // last.
                body.writeByte(ack.getResult());
                body.writeBytes(CoderUtil.GBKStringToBytesByLen(ack.getServerIp(),32));
                body.writeShort(ack.getServerPort());
                break;
            case 6146:
                RealVideoEndAck realVideoEndAck = JSON.parseObject(JSONObject.toJSONString(module),RealVideoEndAck.class);
                body.writeByte(realVideoEndAck.getResult());
                break;
            case 6401:
                FileListMsg fileListMsg = JSON.parseObject(JSONObject.toJSONString(module),FileListMsg.class);
                writeFiles(body, fileListMsg.getFileList());
                break;
            case 6402:
                RealVideoFileListReqAck realVideoFileListReqAck = JSON.parseObject(JSONObject.toJSONString(module),RealVideoFileListReqAck.class);
                // The file list is the same as for the previous type code, with a single result
                // byte in front.
                body.writeByte(realVideoFileListReqAck.getResult());
                writeFiles(body, realVideoFileListReqAck.getFileList());
                break;
            case 6657:
                PlayBackMsgStartUpAck playBackMsgStartUpAck = JSON.parseObject(JSONObject.toJSONString(module),PlayBackMsgStartUpAck.class);
                body.writeBytes(CoderUtil.GBKStringToBytesByLen(playBackMsgStartUpAck.getServerIp(),32));
                body.writeShort(playBackMsgStartUpAck.getServerPort());
                body.writeByte(playBackMsgStartUpAck.getResult());
                break;
            case 6658:
                PlayBackMsgControlAck playBackMsgControlAck = JSON.parseObject(JSONObject.toJSONString(module),PlayBackMsgControlAck.class);
                body.writeByte(playBackMsgControlAck.getResult());
                break;
            case 6913:
                DownLoadMsgStartUpAck downLoadMsgStartUpAck = JSON.parseObject(JSONObject.toJSONString(module),DownLoadMsgStartUpAck.class);
                body.writeByte(downLoadMsgStartUpAck.getResult());
                body.writeShort(downLoadMsgStartUpAck.getSessionId());
                break;
            case 6914:
                DownLoadMsgEndInform downLoadMsgEndInform = JSON.parseObject(JSONObject.toJSONString(module),DownLoadMsgEndInform.class);
                // The order is result, session id, 32-length IP and port, then user name, password
                // and path with lengths 49, 22 and 200.
                body.writeByte(downLoadMsgEndInform.getResult());
                body.writeShort(downLoadMsgEndInform.getSessionId());
                body.writeBytes(CoderUtil.GBKStringToBytesByLen(downLoadMsgEndInform.getServerIp(),32));
                body.writeShort(downLoadMsgEndInform.getTcpPort());
                body.writeBytes(CoderUtil.GBKStringToBytesByLen(downLoadMsgEndInform.getUserName(),49));
                body.writeBytes(CoderUtil.GBKStringToBytesByLen(downLoadMsgEndInform.getPassword(),22));
                body.writeBytes(CoderUtil.GBKStringToBytesByLen(downLoadMsgEndInform.getFilePath(),200));
                break;
            case 6915:
                DownLoadMsgControlAck downLoadMsgControlAck = JSON.parseObject(JSONObject.toJSONString(module),DownLoadMsgControlAck.class);
                body.writeByte(downLoadMsgControlAck.getResult());
                break;
            default:
                break;
        }
    }

    /**
     * Writes a 4-byte file count, which is 0 when the list is null, then one record per file. Each
     * record's fixed fields take 1+8+8+8+1+1+1+4 = 32 bytes, so two files give 4 + 64 = 68 bytes.
     */
    private void writeFiles(ByteBuf body, List<FileList> fileList) {
        body.writeInt(fileList == null ? 0 : fileList.size());
        if (fileList != null && !fileList.isEmpty()){
            for (FileList f:fileList){
                body.writeByte(f.getChannelId());
                body.writeLong(f.getStartTine());
                body.writeLong(f.getEndTine());
                body.writeLong(f.getAlarmType());
                body.writeByte(f.getAvitemType());
                body.writeByte(f.getStreamType());
                body.writeByte(f.getMemType());
                body.writeInt(f.getFileSize());
            }
        }
    }

    /**
     * Writes one 36-byte position block; the date goes out as day, month, then a two-byte year,
     * and a null block throws at the first getter.
     */
    private void setGps(VehicleGps gps, ByteBuf body) {
        body.writeByte(gps.getExcrypt());
        body.writeByte(gps.getDay());
        body.writeByte(gps.getMonth());
        body.writeShort(gps.getYear());
        body.writeByte(gps.getHour());
        body.writeByte(gps.getMinute());
        body.writeByte(gps.getSecond());
        body.writeInt(gps.getLon());
        body.writeInt(gps.getLat());
        body.writeShort(gps.getVec1());
        body.writeShort(gps.getVec2());
        body.writeInt(gps.getVec3());
        body.writeShort(gps.getDirection());
        body.writeShort(gps.getAltitude());
        body.writeInt(gps.getState());
        body.writeInt(gps.getAlarm());
    }
}
