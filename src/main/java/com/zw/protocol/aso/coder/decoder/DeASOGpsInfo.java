/*
 * Decodes a position report body into a T808GpsInfo: fixed fields first (alarm and status words,
 * coordinates, altitude, speed, heading, BCD time), then optional extension blocks tagged 0xFE and
 * 0xEF. The constructor does all the reading, and the Wi-Fi and base-station helpers append their
 * lists to the same gpsInfo object that getBody returns. The status word set early decides the
 * coordinate signs. A base-station block switches the location type from GPS to LBS.
 */
package com.zw.protocol.aso.coder.decoder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.LBSMsg;
import com.zw.domain.msg.t808.body.T808GpsInfo;
import com.zw.domain.msg.t808.body.WiFiMsg;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;
import com.zw.protocol.util.ConstantUtil;
import com.zw.protocol.util.GpsDataTranslate;
import com.zw.protocol.util.MathUtil;

import io.netty.buffer.ByteBuf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeASOGpsInfo extends DeCodeBody {
    /**
     * Filled entirely inside the constructor. Each instance decodes exactly one message body.
     */
    T808GpsInfo gpsInfo = new T808GpsInfo();

    /**
     * Despite its name, bodySize is an absolute reader index marking the body's end, because
     * ASODecoder passes readerIndex plus the header's body length.
     */
    public DeASOGpsInfo(ByteBuf in, int bodySize) {
        gpsInfo.setAlarm(CoderUtil.getInt(in));
        gpsInfo.setStatus(CoderUtil.getInt(in));
        Long rawLatitude = CoderUtil.getInt(in);//北纬正南纬负
        Long rawLongitude = CoderUtil.getInt(in);//东经正西经负
        // transform gets the raw unsigned integers. Element 0 of the result is read as latitude
        // and element 1 as longitude.
        Double[] coords = GpsDataTranslate.transform(rawLatitude.longValue(),rawLongitude.longValue());

        Double latitude = coords[0];
        Double longitude = coords[1];
        // Status bit 2 (value 4) marks southern latitude and bit 3 (value 8) western longitude.
        // With status 0x0C, a transformed point at 31.2, 121.5 becomes -31.2, -121.5.
        if ((gpsInfo.getStatus() & (int) Math.pow(2, 2)) != 0) {
            // 南纬
            latitude = 0 - latitude;
        }
        if ((gpsInfo.getStatus() & (int) Math.pow(2, 3)) != 0) {
            // 西经
            longitude = 0 - longitude;
        }
        // Original coordinates are the raw value divided by one million, with no hemisphere sign
        // and no transform: raw 31230000 gives 31.23.
        gpsInfo.setOriginalLatitude(MathUtil.formatLatLonDouble(rawLatitude / 1000000.0));
        gpsInfo.setOriginalLongitude(MathUtil.formatLatLonDouble(rawLongitude / 1000000.0));

        gpsInfo.setLocationType(ConstantUtil.LOCATION_TYPE_GPS);
        gpsInfo.setLatitude(MathUtil.formatDouble(latitude,6));
        gpsInfo.setLongitude(MathUtil.formatDouble(longitude,6));
        gpsInfo.setAltitude(CoderUtil.getShort(in));
        // Speed arrives in tenths: raw 605 is stored as 60.5.
        gpsInfo.setSpeed(MathUtil.formatDouble(CoderUtil.getShort(in) / 10.0,2));
        gpsInfo.setDirection(CoderUtil.getShort(in));
        gpsInfo.setTime(CoderUtil.getBCDDate(in, 6));
        // Upload time comes from the server clock when decoding, not from the device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        gpsInfo.setUploadtime(sdf.format(new Date()));
        //协议类别
        gpsInfo.setProtocolType("9");
        //扩展位置信息数据
        Integer readerIndex = in.readerIndex();
        // Extension parsing is skipped when the reader has already passed the end index or fewer
        // than 2 bytes remain.
        if ((readerIndex.intValue() > bodySize) || in.readableBytes() < 2) {
            return;
        }

        int type = 0;
        Integer id = null;
        Integer len = null;
        Integer checkId = null;
        // Each pass reads one type byte. Three or fewer trailing bytes are never examined.
        while (in.readableBytes() > 3) {
            type = CoderUtil.getByte(in);
            switch (type) {
            // Layout is one ignored byte, then a check byte. Only 0xe6 lets the sub-items be read;
            // otherwise the next outer pass treats the following byte as a new type.
            case 0xFe:
                // 位置扩展补充数据
                CoderUtil.getByte(in);
                checkId = CoderUtil.getByte(in);
                if (checkId.intValue() == 0xe6) {
                    // Sub-items are id (1 byte), length (2 bytes), then value. This loop runs
                    // until two or fewer bytes are left in the buffer, not until a block length is
                    // reached.
                    while (in.readableBytes() > 2) {
                        id = CoderUtil.getByte(in);
                        len = CoderUtil.getShort(in);
                        switch (id) {
                        case 0x2:
                            // 电池电量
                            gpsInfo.setBatteryElectricity( CoderUtil.getByte(in));
                            break;
                        case 0x07:
                            // 终端版本号
                            gpsInfo.setTerminalVersion(CoderUtil.getASCIIString(in, len));
                            break;
                        case 0x08:
                            // Only the low 4 bits count access points, so at most 15 are read. A
                            // count of 0 reads no entries.
                            Integer wifiNum = CoderUtil.getByte(in) & 0xF;
                            if (wifiNum > 0) {
                                // wifi定位
                                //信号强度
                                setWifisInfo(wifiNum,in);
                            }
                            break;
                        case 0x09:
                            // Consumes two bytes whatever len says.
                            CoderUtil.getShort(in);
                            break;
                        default:
                            // Unknown ids are skipped using their declared length.
                            in.skipBytes(len);
                            break;
                        }
                    }
                }
                break;

            case 0xEF:
                // 状态扩展位
                CoderUtil.getByte(in);
                checkId = CoderUtil.getByte(in);
                if (checkId.intValue() == 0xe6) {
                    CoderUtil.getByte(in);
                    Integer stationIdLength = CoderUtil.getByte(in);
                    int lbsNum = stationIdLength.intValue() & 15;
                    if (lbsNum > 0) {
                        // lbs定位
                        //信号强度
                        setStationsInfo(lbsNum,in);
                    }
                }
                break;

            default:
                // Any other type drains every remaining byte, which ends the outer loop.
                byte[] remainingByte = new byte[in.readableBytes()];
                in.readBytes(remainingByte);
                break;
            }
        }
    }

    /**
     * Each access point takes 7 bytes: six MAC bytes joined as colon-separated hex, then one RSSI
     * byte. The largest RSSI becomes the signal strength. Because dbm starts at 0, it stays 0
     * unless some RSSI is positive.
     */
    private void setWifisInfo(int num, ByteBuf in) {
        List<WiFiMsg> wiFiMsgs = new ArrayList<>();
        int dbm = 0;
        for (int i = 0; i < num; i++) {
            WiFiMsg wiFiMsg = new WiFiMsg();

            String mac = CoderUtil.getHexString(in,1)
                    + ":" +CoderUtil.getHexString(in,1)
                    + ":" +CoderUtil.getHexString(in,1);

            mac = mac +":" + CoderUtil.getHexString(in,1)
                    +":" +CoderUtil.getHexString(in,1)
                    + ":" +CoderUtil.getHexString(in,1);

            wiFiMsg.setMac(mac);
            wiFiMsg.setRssi(CoderUtil.getByte(in));
            wiFiMsgs.add(wiFiMsg);

            if(dbm<wiFiMsg.getRssi()){
                dbm = wiFiMsg.getRssi();
            }
        }
        JSONObject wifisData = new JSONObject();
        wifisData.put("wifisData", wiFiMsgs);
        if(gpsInfo.getWifisData()==null){
            gpsInfo.setWifisData(new JSONArray());
        }
        // The array is created on first use, so each 0x08 item adds one {"wifisData": [...]}
        // object, while signal strength is overwritten by the latest call.
        gpsInfo.getWifisData().add(wifisData);
        gpsInfo.setSignalStrength(dbm);
    }

    /**
     * Each station takes 20 bytes: seven shorts (MCC, MNC, LAC, CI, channel, station number,
     * RSSI), four single bytes, then a short stored as a decimal string. Signal strength is the
     * largest RSSI, floored at 0.
     */
    private void setStationsInfo(int num, ByteBuf in) {
        JSONObject lbsData = new JSONObject();
        List<LBSMsg> lbsMsgs = new ArrayList<>();
        Integer dbm = 0;
        for (int i = 0; i < num; i++) {
            LBSMsg lbs = new LBSMsg();
            lbs.setMCC(CoderUtil.getShort(in));
            lbs.setMNC(CoderUtil.getShort(in));
            lbs.setLAC(CoderUtil.getShort(in));
            lbs.setCI(CoderUtil.getShort(in));
            lbs.setChannelNum(CoderUtil.getShort(in));
            lbs.setStationNum(CoderUtil.getShort(in));
            lbs.setRSSI(CoderUtil.getShort(in));
            if(lbs.getRSSI()>dbm){
                dbm = lbs.getRSSI();
            }
            lbs.setC1(CoderUtil.getByte(in));
            lbs.setC2(CoderUtil.getByte(in));
            lbs.setPower(CoderUtil.getByte(in));
            lbs.setMinLevel(CoderUtil.getByte(in));
            lbs.setTime(String.valueOf(CoderUtil.getShort(in)));
            lbsMsgs.add(lbs);
        }
        lbsData.put("lbsMsgs", lbsMsgs);
        if(gpsInfo.getLbsData()==null){
            gpsInfo.setLbsData(new JSONArray());
        }
        gpsInfo.getLbsData().add(lbsData);
        gpsInfo.setSignalStrength(dbm);
        // Overrides the GPS type set in the constructor whenever at least one station was decoded.
        gpsInfo.setLocationType(ConstantUtil.LOCATION_TYPE_LBS);//基站、Wi-Fi热点定位
    }

    @Override
    public T808MsgBody getBody() {
        return gpsInfo;
    }

}
