/*
 * Decodes the body of a vehicle-scoped message from a Netty ByteBuf into a BranchVehicleInfo. The
 * constructor reads a fixed header (a 21-byte GBK plate number, a color byte, a data type and a
 * data length), then setModule switches on the data type and reads that type's payload into a
 * module object stored as the data. Every read advances the buffer's reader position, so each read
 * order must match the wire layout exactly. Static vehicle details arrive as delimited text, which
 * getVehicleInfo turns into a passenger or goods-van object. All decoding happens in the
 * constructor, so getMsgBody only returns the result.
 */
package com.zw.protocol.t809.coder.decode.body;

import com.zw.domain.msg.t809.T809MsgBody;
import com.zw.domain.msg.t809.T809PlatformParam;
import com.zw.domain.msg.t809.body.BranchVehicleInfo;
import com.zw.domain.msg.t809.body.module.CloseExchange;
import com.zw.domain.msg.t809.body.module.DownLoadMsgControl;
import com.zw.domain.msg.t809.body.module.DownLoadMsgEndInformAck;
import com.zw.domain.msg.t809.body.module.DownLoadMsgStartUp;
import com.zw.domain.msg.t809.body.module.DownPlaybackMsgControl;
import com.zw.domain.msg.t809.body.module.ExchangeVehicleAck;
import com.zw.domain.msg.t809.body.module.ExchangeVehicleInfo;
import com.zw.domain.msg.t809.body.module.FileListMsgAck;
import com.zw.domain.msg.t809.body.module.GoodsVanInfo;
import com.zw.domain.msg.t809.body.module.GpsInfoReq;
import com.zw.domain.msg.t809.body.module.MainModule;
import com.zw.domain.msg.t809.body.module.MonitorReq;
import com.zw.domain.msg.t809.body.module.PassengerCar;
import com.zw.domain.msg.t809.body.module.PlayBackMsgStartUp;
import com.zw.domain.msg.t809.body.module.ReGpsInfo;
import com.zw.domain.msg.t809.body.module.ReadyWarn;
import com.zw.domain.msg.t809.body.module.RealVideoFileListReq;
import com.zw.domain.msg.t809.body.module.RealVideoMsg;
import com.zw.domain.msg.t809.body.module.RealVideoStartUp;
import com.zw.domain.msg.t809.body.module.StartExchange;
import com.zw.domain.msg.t809.body.module.SupervisionReq;
import com.zw.domain.msg.t809.body.module.TakePhotosReq;
import com.zw.domain.msg.t809.body.module.UpTravelReq;
import com.zw.domain.msg.t809.body.module.UrgencyMonitorReq;
import com.zw.domain.msg.t809.body.module.VehicleGps;
import com.zw.domain.msg.t809.body.module.VehicleInfo;
import com.zw.domain.msg.t809.body.module.VehicleMsgReq;
import com.zw.protocol.t809.coder.decode.T809DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public class DeBranchVehicleInfo implements T809DeCodeBody {

    /**
     * Filled once by the constructor; getMsgBody returns this same instance on every call.
     */
    private BranchVehicleInfo vehicleInfo = new BranchVehicleInfo();

    /**
     * setModule must run last because it switches on the data type and, for 37380, uses the data
     * length set just before it.
     */
    public DeBranchVehicleInfo(ByteBuf in, T809PlatformParam platformParam) {
        // trim() removes characters up to U+0020 from both ends, so space or NUL padding in the
        // fixed 21-byte field is dropped.
        vehicleInfo.setVehicleNo(CoderUtil.getGBKString(in, 21).trim());
        vehicleInfo.setVehicleColor(CoderUtil.getByte(in));
        vehicleInfo.setDataType(CoderUtil.getShort(in));
        // A negative value here is later rejected by checkLength when type 37380 uses it as a text
        // length.
        vehicleInfo.setDataLength(CoderUtil.getInt(in).intValue());
        setModule(in, platformParam);
    }

    private void setModule(ByteBuf in, T809PlatformParam platformParam) {
        GpsInfoReq gpsInfoReq = null;
        ReGpsInfo gpsInfo = null;
        ExchangeVehicleInfo eVInfo = null;
        StartExchange exchange = null;
        CloseExchange closeExchange = null;
        ExchangeVehicleAck vehicleAck = null;
        SupervisionReq req = null;
        ReadyWarn readyWarn = null;
        MonitorReq monitorReq = null;
        TakePhotosReq photosReq = null;
        VehicleMsgReq msgReq = null;
        UpTravelReq travelReq = null;
        UrgencyMonitorReq umreq = null;
        RealVideoStartUp realVideoStartUp = null;
        RealVideoMsg realVideoMsg = null;
        FileListMsgAck fileListMsgAck = null;
        DownPlaybackMsgControl playbackMsgControl = null;
        DownLoadMsgStartUp downLoadMsgStartUp = null;
        DownLoadMsgEndInformAck downLoadMsgEndInformAck = null;
        DownLoadMsgControl downLoadMsgControl = null;
        // An unmatched data type stores an empty MainModule and reads none of the payload, so the
        // reader index stays just after the header.
        switch (vehicleInfo.getDataType()) {
            case 37378:
                gpsInfoReq = new GpsInfoReq();
                gpsInfoReq.setGps(getGps(in));
                vehicleInfo.setData(gpsInfoReq);
                break;
            case 37379:
                gpsInfo = new ReGpsInfo();
                // The count drives the loop below, which reads that many position records back to
                // back; a count of 0 gives an empty list.
                gpsInfo.setGnssCnt(CoderUtil.getByte(in));
                List<VehicleGps> gpsList = new ArrayList<>();
                int n = gpsInfo.getGnssCnt();
                for (int i = 0; i < n; i++) {
                    gpsList.add(getGps(in));
                }
                gpsInfo.setGpsList(gpsList);
                vehicleInfo.setData(gpsInfo);
                break;
            case 37380:
                eVInfo = new ExchangeVehicleInfo();
                // The whole declared data length is read as GBK text. checkLength throws
                // IndexOutOfBoundsException before reading if the length is negative or larger
                // than the readable bytes, e.g. a length of 120 with 80 bytes left.
                String str = CoderUtil.getGBKString(in, checkLength(in, vehicleInfo.getDataLength()));
                eVInfo.setVehicleStatic(getVehicleInfo(str));
                vehicleInfo.setData(eVInfo);
                break;
            case 37381:
                exchange = new StartExchange();
                exchange.setReasonCode(CoderUtil.getByte(in));
                vehicleInfo.setData(exchange);
                break;
            case 37382:
                closeExchange = new CloseExchange();
                closeExchange.setReasonCode(CoderUtil.getByte(in));
                vehicleInfo.setData(closeExchange);
                break;
            // These three data types share one layout: a single result byte.
            case 37383:
            case 37384:
            case 37385:
                vehicleAck = new ExchangeVehicleAck();
                vehicleAck.setResult(CoderUtil.getByte(in));
                vehicleInfo.setData(vehicleAck);
                break;
            case 37889:
                req = new SupervisionReq();
                req.setWarnSrc(CoderUtil.getByte(in));
                req.setWarnType(CoderUtil.getShort(in));
                req.setWarnTime(CoderUtil.getLong(in));
                req.setSupervisionId(CoderUtil.getInt(in).intValue());
                req.setSupervisionEndTime(CoderUtil.getLong(in));
                req.setSupervisionLevel(CoderUtil.getByte(in));
                // These fixed-width strings (16, 20 and 30 bytes) are not trimmed, unlike the
                // plate number and monitor phone, so any padding stays in the values.
                req.setSupervisor(CoderUtil.getGBKString(in, 16));
                req.setSupervisionTel(CoderUtil.getGBKString(in, 20));
                req.setSupervisionEmal(CoderUtil.getGBKString(in, 30));
                vehicleInfo.setData(req);
                break;
            // Both types share the ReadyWarn layout, and the content length comes from the
            // warnLength field read just before it.
            case 37890:
            case 37891:
                readyWarn = new ReadyWarn();
                readyWarn.setWarnSrc(CoderUtil.getByte(in));
                readyWarn.setWarnType(CoderUtil.getShort(in));
                readyWarn.setWarnTime(CoderUtil.getLong(in));
                readyWarn.setWarnLength(CoderUtil.getInt(in).intValue());
                readyWarn.setWarnContent(CoderUtil.getGBKString(in, checkLength(in, readyWarn.getWarnLength())));
                vehicleInfo.setData(readyWarn);
                break;
            case 38145:
                monitorReq = new MonitorReq();
                monitorReq.setMonitorTel(CoderUtil.getGBKString(in, 20).trim());
                vehicleInfo.setData(monitorReq);
                break;
            case 38146:
                photosReq = new TakePhotosReq();
                photosReq.setLensId(CoderUtil.getByte(in));
                photosReq.setSize(CoderUtil.getByte(in));
                vehicleInfo.setData(photosReq);
                break;
            case 38147:
                msgReq = new VehicleMsgReq();
                msgReq.setMsgSequence(CoderUtil.getInt(in).intValue());
                msgReq.setMsgPriority(CoderUtil.getByte(in));
                msgReq.setMsgLength(CoderUtil.getInt(in).intValue());
                // The content length comes from msgLength, which is read first and checked against
                // the readable bytes.
                msgReq.setMsgContent(CoderUtil.getGBKString(in, checkLength(in, msgReq.getMsgLength())));
                vehicleInfo.setData(msgReq);
                break;
            case 38148:
                travelReq = new UpTravelReq();
                travelReq.setCommandType(CoderUtil.getByte(in));
                // Only protocol type 4 carries begin and end times. For any other type, only the
                // command byte is read and the times keep their defaults.
                switch (platformParam.getProtocolType()) {
                    case 4:
                        travelReq.setBeginTime(CoderUtil.getLong(in));
                        travelReq.setEndTime(CoderUtil.getLong(in));
                        break;
                }
                // The protocol type is copied onto the request so consumers can tell whether the
                // time fields were actually read.
                travelReq.setProtocolType(platformParam.getProtocolType());
                vehicleInfo.setData(travelReq);
                break;
            case 38149:
                umreq = new UrgencyMonitorReq();
                // The authentication code is read as ASCII and the rest as GBK; none of these
                // fixed-width fields are trimmed.
                umreq.setAuthenicationCode(CoderUtil.getASCIIString(in, 10));
                umreq.setAccessPointName(CoderUtil.getGBKString(in, 20));
                umreq.setUserName(CoderUtil.getGBKString(in, 49));
                umreq.setPassWord(CoderUtil.getGBKString(in, 22));
                umreq.setServerIp(CoderUtil.getGBKString(in, 32));
                umreq.setTcpPort(CoderUtil.getShort(in));
                umreq.setUdpPort(CoderUtil.getShort(in));
                umreq.setEndTime(CoderUtil.getLong(in));
                vehicleInfo.setData(umreq);
                break;
            case 38913:
                realVideoStartUp = new RealVideoStartUp();
                realVideoStartUp.setChannelId(CoderUtil.getByte(in));
                realVideoStartUp.setAvitemType(CoderUtil.getByte(in));
                realVideoStartUp.setAuthorizeCode(CoderUtil.getASCIIString(in, 64));
                // The trailing position block is optional here: it is decoded only when any bytes
                // remain after the 64-byte authorize code.
                if (in.readableBytes() > 0) {
                    realVideoStartUp.setGnssData(getGps(in));
                }
                vehicleInfo.setData(realVideoStartUp);
                break;
            case 38914:
                realVideoMsg = new RealVideoMsg();
                realVideoMsg.setChannelId(CoderUtil.getByte(in));
                realVideoMsg.setAvitemType(CoderUtil.getByte(in));
                vehicleInfo.setData(realVideoMsg);
                break;
            case 39169:
                fileListMsgAck = new FileListMsgAck();
                fileListMsgAck.setResult(CoderUtil.getByte(in));
                fileListMsgAck.setItemNumber(CoderUtil.getByte(in));
                vehicleInfo.setData(fileListMsgAck);
                break;
            case 39170:
                RealVideoFileListReq realVideoFileListReq = new RealVideoFileListReq();
                realVideoFileListReq.setChannelId(CoderUtil.getByte(in));
                realVideoFileListReq.setStartTime(CoderUtil.getLong(in));
                realVideoFileListReq.setEndTime(CoderUtil.getLong(in));
                realVideoFileListReq.setAlarm(CoderUtil.getLong(in));
                realVideoFileListReq.setAvitemType(CoderUtil.getByte(in));
                realVideoFileListReq.setStreamType(CoderUtil.getByte(in));
                realVideoFileListReq.setMemType(CoderUtil.getByte(in));
                realVideoFileListReq.setAuthorizeCode(CoderUtil.getASCIIString(in, 64));
                // The same optional trailing position block as type 38913.
                if (in.readableBytes() > 0) {
                    realVideoFileListReq.setGnssData(getGps(in));
                }
                vehicleInfo.setData(realVideoFileListReq);
                break;
            case 39425:
                PlayBackMsgStartUp playBackMsgStartUp = new PlayBackMsgStartUp();
                playBackMsgStartUp.setChannelId(CoderUtil.getByte(in));
                playBackMsgStartUp.setAvitemType(CoderUtil.getByte(in));
                playBackMsgStartUp.setStreamType(CoderUtil.getByte(in));
                playBackMsgStartUp.setMemType(CoderUtil.getByte(in));
                playBackMsgStartUp.setPlayBackStartTine(CoderUtil.getLong(in));
                playBackMsgStartUp.setPlayBackEndTine(CoderUtil.getLong(in));
                playBackMsgStartUp.setAuthorizeCode(CoderUtil.getASCIIString(in, 64));
                // The same optional trailing position block as types 38913 and 39170.
                if (in.readableBytes() > 0) {
                    playBackMsgStartUp.setGnssData(getGps(in));
                }
                vehicleInfo.setData(playBackMsgStartUp);
                break;
            case 39426:
                playbackMsgControl = new DownPlaybackMsgControl();
                playbackMsgControl.setControlType(CoderUtil.getByte(in));
                playbackMsgControl.setFastTime(CoderUtil.getByte(in));
                playbackMsgControl.setDateTime(CoderUtil.getLong(in));
                vehicleInfo.setData(playbackMsgControl);
                break;
            case 39681:
                downLoadMsgStartUp = new DownLoadMsgStartUp();
                downLoadMsgStartUp.setChannelId(CoderUtil.getByte(in));
                downLoadMsgStartUp.setStartTine(CoderUtil.getLong(in));
                downLoadMsgStartUp.setEndTine(CoderUtil.getLong(in));
                downLoadMsgStartUp.setAlarmType(CoderUtil.getLong(in));
                downLoadMsgStartUp.setAvitemType(CoderUtil.getByte(in));
                downLoadMsgStartUp.setStreamType(CoderUtil.getByte(in));
                downLoadMsgStartUp.setMemType(CoderUtil.getByte(in));
                downLoadMsgStartUp.setAuthorizeCode(CoderUtil.getASCIIString(in, 64));
                // Unlike the other video start-up types, the position block here is read
                // unconditionally.
                downLoadMsgStartUp.setGnssData(getGps(in));
                vehicleInfo.setData(downLoadMsgStartUp);
                break;
            case 39682:
                downLoadMsgEndInformAck = new DownLoadMsgEndInformAck();
                downLoadMsgEndInformAck.setResult(CoderUtil.getByte(in));
                downLoadMsgEndInformAck.setSessionId(CoderUtil.getShort(in));
                vehicleInfo.setData(downLoadMsgEndInformAck);
                break;
            case 39683:
                downLoadMsgControl = new DownLoadMsgControl();
                // The session id comes before the type byte here, the reverse of type 39682, which
                // reads its result before the session id.
                downLoadMsgControl.setSessionId(CoderUtil.getShort(in));
                downLoadMsgControl.setType(CoderUtil.getByte(in));
                vehicleInfo.setData(downLoadMsgControl);
                break;
            default:
                MainModule module = new MainModule();
                vehicleInfo.setData(module);
                break;
        }
    }

    //获取车辆静态信息
    private VehicleInfo getVehicleInfo(String str){
        try{
            // The value after the first ":=" and before the next ";" selects the layout. For
            // "a:=12;b:=X" it yields 12, which gives a passenger layout. A missing ":=" or a
            // non-numeric value throws and falls into the catch below.
            int transType = Integer.parseInt(str.split(":=")[1].split(";")[0]);
            // 10-16 are passenger transport types, everything else is treated as a goods van
            switch (transType){
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                    return getPC(str);
            }
            return getGV(str);
        }catch (Exception e){
            // This fallback also catches any exception from getPC or getGV. It keeps the whole
            // undecoded text in the VIN field of a plain VehicleInfo.
            VehicleInfo info = new VehicleInfo();
            info.setVin(str);
            return info;
        }
    }

    //客车
    private PassengerCar getPC(String str){
        // Fields are matched by position, not by key. Splitting on ":=" leaves the first key in
        // arr[0], and each arr[i] holds value i followed by ";" and the next key, which
        // getAttrValue removes. For "a:=12;b:=X9;c:=CN" the pieces are "a", "12;b", "X9;c" and
        // "CN", giving 12, X9 and CN.
        String[] arr = str.split(":=");
        PassengerCar pc = new PassengerCar();
        int n = arr.length;
        // The loop starts at 1 because arr[0] holds only the first key. Positions beyond 20 are
        // ignored, and a shorter text leaves the later setters uncalled.
        for(int i = 1; i < n; i++){
            switch (i){
                case 1 :
                    pc.setTransType(getAttrValue(arr[1]));
                    break;
                case 2 :
                    pc.setVin(getAttrValue(arr[2]));
                    break;
                case 3 :
                    pc.setVehicleNationality(getAttrValue(arr[3]));
                    break;
                case 4 :
                    pc.setVehicleType(getAttrValue(arr[4]));
                    break;
                case 5 :
                    pc.setRtpn(getAttrValue(arr[5]));
                    break;
                case 6 :
                    pc.setOwersName(getAttrValue(arr[6]));
                    break;
                case 7 :
                    pc.setOwersOrigId(getAttrValue(arr[7]));
                    break;
                case 8 :
                    pc.setOwersTel(getAttrValue(arr[8]));
                    break;
                case 9 :
                    pc.setRtoln(getAttrValue(arr[9]));
                    break;
                case 10 :
                    pc.setVehicleMode(getAttrValue(arr[10]));
                    break;
                case 11 :
                    pc.setVehicleColor(getAttrValue(arr[11]));
                    break;
                case 12 :
                    pc.setVehicleOrigId(getAttrValue(arr[12]));
                    break;
                case 13 :
                    pc.setDriverInfo(getAttrValue(arr[13]));
                    break;
                case 14 :
                    pc.setBussinessArea(getAttrValue(arr[14]));
                    break;
                case 15 :
                    pc.setBanlineType(getAttrValue(arr[15]));
                    break;
                case 16 :
                    pc.setApproedSeats(getAttrValue(arr[16]));
                    break;
                case 17 :
                    pc.setOrign(getAttrValue(arr[17]));
                    break;
                case 18:
                    pc.setDestination(getAttrValue(arr[18]));
                    break;
                case 19:
                    pc.setDepartureSt(getAttrValue(arr[19]));
                    break;
                case 20:
                    pc.setDesSt(getAttrValue(arr[20]));
                    break;
            }
        }
        return pc;
    }

    //货车
    private GoodsVanInfo getGV(String str){
        // The same positional scheme as getPC, but with 23 positions. Traction and trailer VIN
        // follow the VIN, so every later field sits two places further on than in the passenger
        // layout.
        String[] arr = str.split(":=");
        GoodsVanInfo gv = new GoodsVanInfo();
        int n = arr.length;
        for(int i = 1; i < n; i++){
            switch (i){
                case 1 :
                    gv.setTransType(getAttrValue(arr[1]));
                    break;
                case 2 :
                    gv.setVin(getAttrValue(arr[2]));
                    break;
                case 3 :
                    gv.setTraction(getAttrValue(arr[3]));
                    break;
                case 4 :
                    gv.setTrailerVin(getAttrValue(arr[4]));
                    break;
                case 5 :
                    gv.setVehicleNationality(getAttrValue(arr[5]));
                    break;
                case 6 :
                    gv.setVehicleType(getAttrValue(arr[6]));
                    break;
                case 7 :
                    gv.setRtpn(getAttrValue(arr[7]));
                    break;
                case 8 :
                    gv.setOwersName(getAttrValue(arr[8]));
                    break;
                case 9 :
                    gv.setOwersOrigId(getAttrValue(arr[9]));
                    break;
                case 10 :
                    gv.setOwersTel(getAttrValue(arr[10]));
                    break;
                case 11 :
                    gv.setRtoln(getAttrValue(arr[11]));
                    break;
                case 12 :
                    gv.setVehicleMode(getAttrValue(arr[12]));
                    break;
                case 13 :
                    gv.setVehicleColor(getAttrValue(arr[13]));
                    break;
                case 14 :
                    gv.setVehicleOrigId(getAttrValue(arr[14]));
                    break;
                case 15 :
                    gv.setDriverInfo(getAttrValue(arr[15]));
                    break;
                case 16 :
                    gv.setGuardsInfo(getAttrValue(arr[16]));
                    break;
                case 17 :
                    gv.setApprovedTonnage(getAttrValue(arr[17]));
                    break;
                case 18 :
                    gv.setDgType(getAttrValue(arr[18]));
                    break;
                case 19:
                    gv.setCargoName(getAttrValue(arr[19]));
                    break;
                case 20:
                    gv.setCargoTonnage(getAttrValue(arr[20]));
                    break;
                case 21:
                    gv.setTransportOrigin(getAttrValue(arr[21]));
                    break;
                case 22:
                    gv.setTransportDes(getAttrValue(arr[22]));
                    break;
                case 23:
                    gv.setTssl(getAttrValue(arr[23]));
                    break;
            }
        }
        return gv;
    }

    /**
     * The valid range is 0 to readableBytes inclusive, so a length of 0 is accepted. The length is
     * returned unchanged so the check can sit inline inside the read call.
     */
    private static int checkLength(ByteBuf in, int length) {
        if (length < 0 || length > in.readableBytes()) {
            throw new IndexOutOfBoundsException("length " + length + " exceeds readable bytes " + in.readableBytes());
        }
        return length;
    }

    /**
     * With a ";" present, this returns the text before it, so "12;b" gives "12". With no ";", as
     * in the last field, it returns the whole piece trimmed.
     */
    private String getAttrValue(String str){
        String[] attrs = str.split(";");
        if(attrs != null && attrs.length > 1){
            return attrs[0].trim();
        }
        return str.trim();
    }

    //获取位置信息
    private VehicleGps getGps(ByteBuf in){
        // The fields are read in fixed wire order, starting with the encrypt flag, then day, month
        // and year in that order, followed by time, coordinates, speeds, direction, altitude,
        // state and alarm.
        VehicleGps gps = new VehicleGps();
        gps.setExcrypt(CoderUtil.getByte(in));
        gps.setDay(CoderUtil.getByte(in));
        gps.setMonth(CoderUtil.getByte(in));
        gps.setYear(CoderUtil.getShort(in));
        gps.setHour(CoderUtil.getByte(in));
        gps.setMinute(CoderUtil.getByte(in));
        gps.setSecond(CoderUtil.getByte(in));
        gps.setLon(CoderUtil.getInt(in).intValue());
        gps.setLat(CoderUtil.getInt(in).intValue());
        gps.setVec1(CoderUtil.getShort(in));
        gps.setVec2(CoderUtil.getShort(in));
        gps.setVec3(CoderUtil.getInt(in).intValue());
        gps.setDirection(CoderUtil.getShort(in));
        gps.setAltitude(CoderUtil.getShort(in));
        gps.setState(CoderUtil.getInt(in).intValue());
        gps.setAlarm(CoderUtil.getInt(in).intValue());
        // The components are joined without zero padding as year-month-day hour:minute:second, so
        // a month of 5 appears as 5, not 05.
        gps.setGPSTime(gps.getYear() + "-" + gps.getMonth() + "-" + gps.getDay() + " "
                + gps.getHour() + ":" + gps.getMinute() + ":" + gps.getSecond());
        return gps;
    }

    @Override
    public T809MsgBody getMsgBody() {
        return vehicleInfo;
    }
}
