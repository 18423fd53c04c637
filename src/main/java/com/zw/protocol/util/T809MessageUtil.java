/*
 * Turns terminal-side T808 reports into T809 platform messages. Each builder copies fields from
 * the device message or device record into a T809 module body, then passes it to getT809Vehicle.
 * That method wraps the body with the vehicle's plate, colour, subtype and declared length, and
 * msgUtil turns it into a message under the given message ID. Most builders send the result to the
 * main link by IMEI. t809UpDownLoadMsgEndInform returns its message to the caller instead. waybill
 * and driverMsg also store the sent message in t809MsgUpManager under a key that differs from the
 * subtype they send.
 */
package com.zw.protocol.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.component.VideoConfig;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.t808.T808Message;
import com.zw.domain.msg.t808.body.DeviceGeAck;
import com.zw.domain.msg.t808.body.DriverRecordUpload;
import com.zw.domain.msg.t808.body.EAWB;
import com.zw.domain.msg.t808.body.MultimediaData;
import com.zw.domain.msg.t808.body.T808DriverInfo;
import com.zw.domain.msg.t808.body.T808GpsInfo;
import com.zw.domain.msg.t808.video.VideoResources;
import com.zw.domain.msg.t808.video.VideoResourcesList;
import com.zw.domain.msg.t809.T809Message;
import com.zw.domain.msg.t809.body.MainVehicleInfo;
import com.zw.domain.msg.t809.body.module.DownLoadMsgControlAck;
import com.zw.domain.msg.t809.body.module.DownLoadMsgEndInform;
import com.zw.domain.msg.t809.body.module.DownLoadMsgStartUpAck;
import com.zw.domain.msg.t809.body.module.ElectronicWaybill;
import com.zw.domain.msg.t809.body.module.FileList;
import com.zw.domain.msg.t809.body.module.MainModule;
import com.zw.domain.msg.t809.body.module.PlayBackMsgControlAck;
import com.zw.domain.msg.t809.body.module.RealVideoEndAck;
import com.zw.domain.msg.t809.body.module.RealVideoFileListReqAck;
import com.zw.domain.msg.t809.body.module.T809DriverInfo;
import com.zw.domain.msg.t809.body.module.TakePhotosAck;
import com.zw.domain.msg.t809.body.module.UpRegister;
import com.zw.domain.msg.t809.body.module.UpTravelAck;
import com.zw.domain.msg.t809.body.module.UpVehicleAck;
import com.zw.domain.msg.t809.body.module.VehicleGps;
import com.zw.handle.t809.T809Manager;
import com.zw.handle.t809.T809MsgUpManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class T809MessageUtil {
    @Autowired
    private MsgUtil msgUtil;
    @Autowired
    private T809Manager t809Manager;
    @Autowired
    private VideoConfig videoConfig;
    @Autowired
    private T809MsgUpManager t809MsgUpManager;

    /**
     * Builds the driving-record answer: the command word is copied as is, and the whole driver
     * record is serialised to JSON as the payload.
     */
    public void travelAck(T808Message msg, T808Device device) {
        UpTravelAck upTravelAck = new UpTravelAck();
        DriverRecordUpload upload = (DriverRecordUpload) msg.getMsgBody();
        upTravelAck.setCommandType(upload.getCW());
        upTravelAck.setTraveldataInfo(JSON.toJSONString(upload.getDriverRecord()));
        // The length is counted in bytes under the T808 charset, not in characters, so multibyte
        // text yields a larger value than the string length.
        upTravelAck.setTraveldataLength(upTravelAck.getTraveldataInfo().getBytes(ConstantUtil.T808_STRING_CODE).length);
        // The declared body length is the payload byte count plus 5; for example, a 100-byte JSON
        // payload is declared as 105.
        T809Message t809Message = getT809Vehicle(upTravelAck, upTravelAck.getTraveldataLength() + 5, 0x1504, 0x1500, device);
        t809Manager.sendToMainByDeviceNumber(t809Message, device.getIMEI(), null, null);
    }

    public void waybill(T808Message msg, T808Device device) {
        EAWB body = (EAWB) msg.getMsgBody();
        ElectronicWaybill waybill = new ElectronicWaybill();
        // The raw waybill bytes are decoded and then re-encoded with the same charset to get the
        // byte length, which is declared plus 4.
        waybill.setEwaybillInfo(new String(body.getData(), ConstantUtil.T808_STRING_CODE));
        waybill.setEwaybillLength(waybill.getEwaybillInfo().getBytes(ConstantUtil.T808_STRING_CODE).length);
        T809Message t809Message = getT809Vehicle(waybill, waybill.getEwaybillLength() + 4, 0x120D, 0x1200, device);
        t809Manager.sendToMainByDeviceNumber(t809Message, device.getIMEI(), null, null);
        t809MsgUpManager.setMsg(0x120B, t809Message);
    }

    public void driverMsg(T808Message msg, T808Device device) {
        T808DriverInfo d = JSON.parseObject(JSON.toJSONString(msg.getMsgBody()), T808DriverInfo.class);
        T809DriverInfo driverInfo = new T809DriverInfo();
        driverInfo.setDriverName(d.getDriverName());
        // Every driver is sent with this same fixed ID string; only the name, licence and
        // organisation come from the device message.
        driverInfo.setDriverId("52300118881212545400");
        driverInfo.setLicence(d.getCertificationID());
        driverInfo.setOrgName(d.getCAName());
        // The declared length is a constant 276 and does not depend on the lengths of the copied
        // strings.
        T809Message t809Message = getT809Vehicle(driverInfo, 276, 0x120C, 0x1200, device);
        t809Manager.sendToMainByDeviceNumber(t809Message, device.getIMEI(), null, null);
        t809MsgUpManager.setMsg(0x120A, t809Message);
    }

    /**
     * Builds the download-finished notice from the device's general ack, reusing the acked serial
     * number as the session ID. Server address, port and credentials come from VideoConfig.
     */
    public T809Message t809UpDownLoadMsgEndInform(DeviceGeAck deviceGeAck, T808Device device) throws UnsupportedEncodingException {
        DownLoadMsgEndInform downLoadMsgEndInform=new DownLoadMsgEndInform();
        downLoadMsgEndInform.setResult(deviceGeAck.getResult());
        downLoadMsgEndInform.setSessionId(deviceGeAck.getMsgSNACK());
        downLoadMsgEndInform.setServerIp(videoConfig.vedioFtpHost);
        downLoadMsgEndInform.setTcpPort(videoConfig.vedioFtpPort);
        downLoadMsgEndInform.setPassword(videoConfig.vedioFtpPwd);
        downLoadMsgEndInform.setUserName(videoConfig.vedioFtpName);
        StringBuilder path=new StringBuilder(videoConfig.vedioFtpPath);
        path.append("/");
        // 				 从1---12个字节 如果位数不足，则把sim卡号前边补0
        path.append(StringUtil.substringLast(device.getVehicleInfo() != null ? device.getVehicleInfo().getMobile() : device.getMobile(), 12));
        // 				 从13---14个字节 下载类型为1
        path.append("_1");
        // A check time is stored in T809Manager under the mobile number and serial number; if one
        // is present, its part before the first underscore supplies the time segment of the file
        // name.
        String checkTime = t809Manager.getCheckVideoFileTimeByMobileAndMsgSn(device.getMobile(), deviceGeAck.getMsgSNACK());
        if (StringUtils.isNotEmpty(checkTime)) {
            // That part must hold at least 12 characters or substring throws. Characters
            // "aabbccddeeff" become "_aa-bb-cc-dd-ee-ff" appended after "_1".
            String startTime = checkTime.split("_")[0];
            path.append("_").append(startTime.substring(0, 2));
            path.append("-").append(startTime.substring(2, 4));
            path.append("-").append(startTime.substring(4, 6));
            path.append("-").append(startTime.substring(6, 8));
            path.append("-").append(startTime.substring(8, 10));
            path.append("-").append(startTime.substring(10, 12));
            // Removing the entry means the stored time is used for only one end notice; a repeat
            // for the same serial number gets no time segment.
            t809Manager.removeCheckVideoFileTimeByMobileAndMsgSn(device.getMobile(), deviceGeAck.getMsgSNACK());
        }
        // Without a check time, the file name is just "<12-digit sim>_1.avi" under the configured
        // FTP path.
        path.append(".avi");
        downLoadMsgEndInform.setFilePath( path.toString());
        return getT809Vehicle(downLoadMsgEndInform, 308, 0x1B02, 0x1B00, device);
    }

    public void upRegisterTo809(T808Device device){
        UpRegister upRegister=new UpRegister();
        upRegister.setProducerId(device.getVenderName());
        upRegister.setTerminalModelType(device.getType());
        upRegister.setTerminalId(device.getIMEI());
        // The SIM code is cut or padded to its last 12 characters by StringUtil before being sent.
        upRegister.setTerminalSimcode(substringLast(device.getMobile(), 12));
        T809Message t809Message = getT809Vehicle(upRegister, 61, 0x1201, 0x1200, device);
        t809Manager.sendToMainByDeviceNumber(t809Message,device.getIMEI(),null,null);
    }

    /**
     * Thin static wrapper so callers can reach StringUtil.substringLast through this class.
     */
    public static String substringLast(String input, int length) {
        return StringUtil.substringLast(input, length);
    }

    /**
     * Answers a video resource query by mapping each device resource entry into a FileList record.
     * The result is always 0, whatever the list holds.
     */
    public void videoResourcesAck(T808Message msg, T808Device device) throws Exception {
        VideoResourcesList videoResources = JSON.parseObject(JSON.toJSONString(msg.getMsgBody()), VideoResourcesList.class);
        RealVideoFileListReqAck videoFileListReqAck = new RealVideoFileListReqAck();
        videoFileListReqAck.setResult(0);
        videoFileListReqAck.setFileList(new ArrayList<>());
        for (VideoResources vr : videoResources.getResourcesList()) {
            FileList fileList = new FileList();
            fileList.setAlarmType(vr.getAlarm());
            fileList.setAvitemType(vr.getVideoType());
            fileList.setChannelId(vr.getChannelNum());
            // The epoch value from CoderUtil is divided by 1000 with integer truncation before
            // being stored as the end time; the start time below is treated the same way.
            fileList.setEndTine(CoderUtil.getEpochTime(vr.getEndTime()) / 1000);
            fileList.setFileSize(vr.getFileSize().intValue());
            fileList.setMemType(vr.getStorageType());
            fileList.setStartTine(CoderUtil.getEpochTime(vr.getStartTime()) / 1000);
            fileList.setStreamType(vr.getStreamType());
            videoFileListReqAck.getFileList().add(fileList);
        }
        // The declared length uses the count reported by the device, not the list size: 4 bytes
        // plus 32 per entry, so 3 resources give 100.
        t809Manager.sendToMainByDeviceNumber(getT809Vehicle(videoFileListReqAck, 4 + 32 * videoResources.getResourceCount().intValue(), 0x1901, 0x1900, device), device.getIMEI(), null, null);
        // The same ack body is sent again under subtype 0x1902 with a length one larger, after a
        // 500 ms pause that blocks the calling thread.
        Thread.sleep(500);
        t809Manager.sendToMainByDeviceNumber(getT809Vehicle(videoFileListReqAck, 5 + 32 * videoResources.getResourceCount().intValue(), 0x1902, 0x1900, device), device.getIMEI(), null, null);
    }
    /**
     * Forwards a captured image as a photo answer. The flag is fixed at 1 and the size type at 2,
     * and the channel and format are taken from the multimedia data.
     */
    public void photosAckTo809(MultimediaData data, T808Device device){
        T808GpsInfo gpsInfo = data.getGpsInfo();
        TakePhotosAck takePhotosAck=new TakePhotosAck();
        VehicleGps vehicleGps = get809Gps(gpsInfo);
        takePhotosAck.setPhotoRspFlag(1);
        takePhotosAck.setGnssData(vehicleGps);
        takePhotosAck.setLensId(data.getWayID());
        takePhotosAck.setPhotoLen(data.getData().length);
        takePhotosAck.setSizeType(2);
        takePhotosAck.setType(data.getFormatCode());
        takePhotosAck.setPhoto(data.getData());
        // The declared length is 44 plus the raw image length; a 2000-byte photo is declared as
        // 2044.
        T809Message message = getT809Vehicle(takePhotosAck, 44 + takePhotosAck.getPhotoLen(), 0x1502, 0x1500, device);
        t809Manager.sendToMainByDeviceNumber(message,device.getIMEI(),null,null);
    }

    /**
     * Converts a T808 position into the T809 GNSS block, with encryption marked off (0).
     */
    private VehicleGps get809Gps(T808GpsInfo info) {
        VehicleGps gps = new VehicleGps();
        // The time string is expected as YYMMDDhhmmss with at least 12 digits; the year gets a
        // "20" prefix, so "24" becomes 2024.
        String gpsTime = info.getTime();
        gps.setExcrypt(0);
        gps.setYear(Integer.parseInt("20"+gpsTime.substring(0, 2)));
        gps.setMonth(Integer.parseInt(gpsTime.substring(2, 4)));
        gps.setDay(Integer.parseInt(gpsTime.substring(4, 6)));
        gps.setHour(Integer.parseInt(gpsTime.substring(6, 8)));
        gps.setMinute(Integer.parseInt(gpsTime.substring(8, 10)));
        gps.setSecond(Integer.parseInt(gpsTime.substring(10, 12)));
        // Coordinates are scaled to millionths of a degree and truncated toward zero; for example,
        // 39.1234567 becomes 39123456.
        Double lat = info.getLatitude() * 1000000;
        Double lon = info.getLongitude() * 1000000;
        Double speed = info.getSpeed() ;
        gps.setLat(lat.intValue());
        gps.setLon(lon.intValue());
        // Both speed fields start with the main speed. Attach item 3 overrides vec2 with its own
        // speed, and item 1 fills vec3 with mileage, which otherwise stays 0.
        gps.setVec1(speed.intValue());
        gps.setVec2(speed.intValue());
        gps.setVec3(0);
        // The display time is built from the unpadded integers, so month 5 appears as "5", not
        // "05".
        gps.setGPSTime(gps.getYear() + "-" + gps.getMonth() + "-" + gps.getDay() + " " + gps.getHour() + ":" + gps.getMinute() + ":" + gps.getSecond());
        JSONArray gpsAttachInfoList = info.getGpsAttachInfoList();
        JSONObject attr = null;
        int n = gpsAttachInfoList.size();
        for (int i = 0; i < n; i++) {
            attr = gpsAttachInfoList.getJSONObject(i);
            if (attr.getInteger("gpsAttachInfoID") == 3) {
                gps.setVec2(attr.getInteger("speed"));
            }
            if (attr.getInteger("gpsAttachInfoID") == 1) {
                gps.setVec3(attr.getInteger("mileage"));
            }

        }
        gps.setDirection(info.getDirection());
        gps.setAltitude(info.getAltitude());
        gps.setState(info.getStatus().intValue());
        gps.setAlarm(info.getAlarm().intValue());
        return gps;
    }
    /**
     * Maps the device's general ack to the matching T809 answer by the ID of the command it
     * acknowledges. Each answer carries only the result byte, except the download start answer.
     */
    public  void getT809CommonAck(DeviceGeAck geAck, T808Device device){

        Integer answerIDACK = geAck.getAnswerIDACK();
        T809Message message=null;
        switch (answerIDACK){

            case 0x8400: {
                UpVehicleAck vehicleAck = new UpVehicleAck();
                vehicleAck.setResult(geAck.getResult());
                message= getT809Vehicle(vehicleAck,1,0x1501,0x1500,device);
                break;
            }
            case 0x9102: {
                RealVideoEndAck realVideoEndAck = new RealVideoEndAck();
                realVideoEndAck.setResult(geAck.getResult());
                message=getT809Vehicle(realVideoEndAck,1,0x1802,0x1800,device);
                break;
            }
            case 0x9202: {
                PlayBackMsgControlAck playBackMsgControlAck = new PlayBackMsgControlAck();
                playBackMsgControlAck.setResult(geAck.getResult());
                message=getT809Vehicle(playBackMsgControlAck,1,0x1A02,0x1A00,device);
                break;
            }
            case 0x9206: {
                DownLoadMsgStartUpAck downLoadMsgStartUpAck = new DownLoadMsgStartUpAck();
                downLoadMsgStartUpAck.setResult(geAck.getResult());
                downLoadMsgStartUpAck.setSessionId(geAck.getMsgSNACK());
                // The download start answer also carries the acked serial number as the session
                // ID, hence a declared length of 3 instead of 1.
                message=getT809Vehicle(downLoadMsgStartUpAck,3,0x1B01,0x1B00,device);
                break;
            }
            case 0x9207: {
                DownLoadMsgControlAck downLoadMsgControlAck = new DownLoadMsgControlAck();
                downLoadMsgControlAck.setResult(geAck.getResult());
                message=getT809Vehicle(downLoadMsgControlAck,1,0x1B03,0x1B00,device);
                break;
            }
        }
        t809Manager.sendToMainByDeviceNumber(message,device.getIMEI(),null,null);
    }

    /**
     * Shared wrapper used by every builder here. The plate falls back from the device plate to the
     * vehicle brand to an empty string.
     */
    public T809Message getT809Vehicle(MainModule o, Integer dataLength, Integer dataType, Integer msgId, T808Device device) {
        MainVehicleInfo vehicleInfo=new MainVehicleInfo();
        vehicleInfo.setVehicleNo(StringUtils.isNotEmpty(device.getPlateLicense()) ? device.getPlateLicense() : (device.getVehicleInfo() != null ? device.getVehicleInfo().getBrand() : ""));
        // A device plate colour of 0 is treated as unset: the colour then comes from the vehicle
        // info if present, else defaults to 2.
        vehicleInfo.setVehicleColor(device.getPlateColor() != 0 ? device.getPlateColor() : (device.getVehicleInfo() != null ? device.getVehicleInfo().getPlateColor().intValue() : 2));
        vehicleInfo.setDataType(dataType);
        vehicleInfo.setDataLength(dataLength);
        // The module is round-tripped through JSON, so its serialisable fields travel as a
        // JSONObject, not as the typed module.
        vehicleInfo.setData(JSON.parseObject(JSON.toJSONString(o)));
        return msgUtil.getT809Message(msgId, vehicleInfo);

    }
}
