/*
 * Decodes position reports from a ByteBuf into GPSInfo. decode reads a fixed header of BCD time,
 * latitude, longitude, speed and status, then single-byte state and setting fields, and then walks
 * length-prefixed blocks, handing each known id to a private set* helper. decode8E reads only the
 * leading fields up to the antenna byte. Both turn degree-minute BCD coordinates into integers of
 * degrees times one million before passing them to GpsDataTranslate.transform. Every read advances
 * the buffer's reader index, so the order of the calls must match the byte layout.
 */
package com.zw.protocol.bsj.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.DeCoder;
import com.zw.domain.msg.bsj.GPSInfo;
import com.zw.domain.msg.t808.body.LBSMsg;
import com.zw.domain.msg.t808.body.WiFiMsg;
import com.zw.protocol.util.ConstantUtil;
import com.zw.protocol.util.GpsDataTranslate;
import com.zw.protocol.util.MathUtil;

import io.netty.buffer.ByteBuf;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeGps extends DeCoder{
    public GPSInfo decode(ByteBuf in){
        // Taken before any read, so it is the length of the whole remaining message, which the
        // block loop compares against the reader index.
        int bodySize = in.readableBytes() ;
        GPSInfo info = new GPSInfo();
        info.setTime(getBCDDate(in, 6));
        String latitudeStr = getBCDString(in,4);
        Double latitude = 0.0;
        // Seven digits are ddmmmmm: two degree digits, then minutes with three decimals. For
        // example, "2230000" gives 22 + 30.000/60 = 22.5, which times 10000 is 225000.
        if(latitudeStr.length() == 7){
            Double lat_d = Double.valueOf(latitudeStr.substring(0,2));
            String lat_f1 = latitudeStr.substring(2,4);
            String lat_f2 = latitudeStr.substring(4);
            BigDecimal bigDecimal = new BigDecimal(Double.parseDouble(lat_f1+ "." + lat_f2) / 60);
            latitude = (lat_d + bigDecimal.setScale(5,BigDecimal.ROUND_HALF_UP).doubleValue()) * 10000;
        }else if(latitudeStr.length() == 8){
            Double lat_d = Double.valueOf(latitudeStr.substring(0,3));
            String lat_f1 = latitudeStr.substring(3,5);
            String lat_f2 = latitudeStr.substring(5);
            BigDecimal bigDecimal = new BigDecimal(Double.parseDouble(lat_f1+ "." + lat_f2) / 60);
            latitude = (lat_d + bigDecimal.setScale(4,BigDecimal.ROUND_HALF_UP).doubleValue()) * 10000;
        }
        String longitudeStr = getBCDDate(in,4); // dddmmmmm，保留百位的0
        Double longitude = 0.0;
        // Only an eight-digit string is converted; otherwise longitude stays 0. For example,
        // "11345000" gives 113 + 45.000/60 = 113.75, which times 10000 is 1137500.
        if(longitudeStr.length() == 8){
            Double lat_d = Double.valueOf(longitudeStr.substring(0,3));
            String lat_f1 = longitudeStr.substring(3,5);
            String lat_f2 = longitudeStr.substring(5);
            BigDecimal bigDecimal = new BigDecimal(Double.parseDouble(lat_f1+ "." + lat_f2) / 60);
            longitude = (lat_d + bigDecimal.setScale(4,BigDecimal.ROUND_HALF_UP).doubleValue())* 10000;
        }
        // The scaled value has fewer digits than needed, so it is multiplied by 10 until it has 8
        // digits, giving degrees times one million: 225000 becomes 22500000, which the division
        // below turns back into 22.5.
        Long latitudeL = latitude.longValue();
        String latitudeS = latitudeL.toString();
        if(latitudeS.length() < 8){
            int m = 8 - latitudeS.length();
            for(int i = 0; i < m; i++){
                latitudeL = latitudeL * 10;
            }
        }
        Long longitudeL = longitude.longValue();
        String longitudeS = longitudeL.toString();
        if(latitudeS.length() < 9){
            // The target width is 8 digits when the raw longitude starts with 0 and 9 otherwise,
            // so 1137500 is padded with two zeros to 113750000, which is 113.75 after division by
            // one million.
            int m = (longitudeStr.startsWith("0") ? 8 : 9) - longitudeS.length(); // 经度小于100度时为8位
            for(int i = 0; i < m; i++){
                longitudeL = longitudeL * 10;
            }
        }
        // The transformed pair supplies the stored latitude and longitude, while the padded values
        // before transform are kept as the original coordinates.
        Double[] array = GpsDataTranslate.transform(latitudeL, longitudeL);
        info.setLatitude(array[0]);
        info.setLongitude(array[1]);
        info.setOriginalLatitude(MathUtil.formatLatLonDouble(latitudeL / 1000000d));
        info.setOriginalLongitude(MathUtil.formatLatLonDouble(longitudeL / 1000000d));
        info.setLocationType(ConstantUtil.LOCATION_TYPE_GPS);
        info.setSpeed(Integer.valueOf(getBCDString(in, 2)));
        info.setStatus(Integer.valueOf(getBCDString(in,2)));
        // The upload time comes from the decoder's local clock at decode time, not from the
        // message.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        info.setUploadtime(sdf.format(new Date()));
        info.setAntenna(getByte(in));
        // ACC defaults to on; an id 170 block overwrites it in setA5eGsmInfo.
        info.setAcc(1);
        info.setMileage(get3Bytes(in));
        // A zero mileage is reported as 1000.
        if(info.getMileage() == 0){
            info.setMileage(1000);
        }
        info.setStateA(getByte(in));//无
        info.setStateB(getByte(in));//无
        info.setStateC(getByte(in));//无
        info.setStateD(getByte(in));//无
        // These two bytes are read and discarded to keep the following fields aligned.
        getShort(in);
        info.setParkingTimeout(getByte(in));
        info.setOverspeedSet(getByte(in));
        info.setRailNum((int)getByte(in));
        info.setSendPicturesTime((int)getByte(in));
        // One byte is skipped before the sign id.
        getByte(in);
        info.setSignID((int)getByte(in));
        // sum is set once here and is not updated in the loop, so the loop ends through the
        // readableBytes check once three or fewer bytes remain.
        int sum = in.readerIndex();
        while (sum < bodySize){
            if(in.readableBytes() <= 3) break;
            // Each block is a 2-byte length and then a 2-byte id; the length counts the id, so the
            // value is len-2 bytes.
            int len = getShort(in);
            int id = getShort(in);

            // Ids 4, 8, 168, 137, 165, 169 and 179 read fixed-size or count-driven values whatever
            // len says, ids 170, 36, 185 and 163 are given len-2, and unknown ids are skipped by
            // len-2 bytes.
            switch (id){
                case 4:
                    info.setAd(getBCDString(in, 3));
                    break;
                case 8:
                    info.setVoltage(getBCDString(in, 2));
                    break;
                case 168:
                    info.setElectricity(getByte(in));
                    break;
                case 137:
                    info.setAlarm(get4Bytes(in));
                    break;
                case 165://终端类型
                    setHostType(info,in);
                    break;
                case 169://多个lbs信息
                    setManyLBS(info,in);
                    break;
                case 170://A5E gsensor信息
                    setA5eGsmInfo(info,in,len-2);
                    break;
                case 179://ACAR信息
                    setAcarAlarm(info,in);
                    break;
                case 36://单个lbs信息
                    setSingleLBS(info,in,len-2);
                    break;
                case 185://wifi信息
                    setWifis(info,in,len-2);
                    break;
                case 163://调试信息
                    info.setDebugging(getASCIIString(in,len-2));
                    break;
                default:
                    in.skipBytes(len - 2);
                    break;
            }
        }
        return info;
    }

    /**
     * The layout is a count byte and then len-1 ASCII bytes of comma-separated mac,rssi pairs.
     * With a count of 2 and the text "aa,-60,bb,-70", it yields macs "aa:" and "bb:" with rssi -60
     * and -70.
     */
    private void setWifis(GPSInfo info, ByteBuf in,int len) {
        List<WiFiMsg> wiFiMsgs = new ArrayList<>();
        int wifis_num = Integer.valueOf(getByte(in));
        int index = 3;
        String wifi = getASCIIString(in,len-1);
        String[] wifis = wifi.split(",");

        for(int i = 0; i < wifis_num; i++){
            WiFiMsg wiFiMsg = new WiFiMsg();
            wiFiMsg.setMac(wifis[i*2] + ":");
            wiFiMsg.setRssi(Integer.valueOf(wifis[i*2+1]));
            wiFiMsgs.add(wiFiMsg);
        }
        info.setWifis(wiFiMsgs);
    }

    /**
     * Reads five bytes: a bluetooth byte, then alarm and state as two shorts, all stored in one
     * JSON object.
     */
    private void setAcarAlarm(GPSInfo info, ByteBuf in) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("bluetooth",getByte(in));
        jsonObject.put("alarm",getShort(in));
        jsonObject.put("state",getShort(in));
        info.setAcarAlarm(jsonObject);
    }

    /**
     * The fixed part is 14 bytes (acc 1, gsensor 1, two 2-byte times and two 4-byte lengths), so
     * the remaining len-14 bytes are ASCII mcc;mnc;count;lac;ci;... For example, "460;0;2;1;2;3;4"
     * gives two cells, (LAC 1, CI 2) and (LAC 3, CI 4), each with RSSI fixed at 100.
     */
    private void setA5eGsmInfo(GPSInfo info, ByteBuf in,int len) {
        // Replaces the default ACC of 1 set in decode.
        info.setAcc((int)getByte(in));
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("gsensor",getByte(in));
        jsonObject.put("accOpenTime",getShort(in));
        jsonObject.put("accCloseTime",getShort(in));
        jsonObject.put("motionModeLength",get4Bytes(in));
        jsonObject.put("stillModeLength",get4Bytes(in));
        String dataInfo = getASCIIString(in,len - 14);
        String[] dataInfos = dataInfo.split(";");
        List<LBSMsg> lbsMsgs = new ArrayList<>();
        int mcc = Integer.valueOf(dataInfos[0]);
        int mnc = Integer.valueOf(dataInfos[1]);
        int num = Integer.valueOf(dataInfos[2]);
        int index = 3;
        for(int i = 0; i < num; i++){
            LBSMsg lbs = new LBSMsg();
            lbs.setMCC(mcc);
            lbs.setMNC(mnc);
            lbs.setLAC(Integer.valueOf(dataInfos[index++]));
            lbs.setCI(Integer.valueOf(dataInfos[index++]));
            lbs.setRSSI(100);
            lbsMsgs.add(lbs);
        }
        jsonObject.put("lbsMsgs",lbsMsgs);
        info.setA5eGsmInfo(jsonObject);

    }

    /**
     * The value is ASCII mcc;mnc;lac;ci for a single cell, and RSSI is fixed at 100.
     */
    private void setSingleLBS(GPSInfo info, ByteBuf in,int len) {
        String[] strings = getASCIIString(in,len).split(";");
        List<LBSMsg> lbsMsgs = new ArrayList<>();
        LBSMsg lbs = new LBSMsg();
        lbs.setMCC(Integer.valueOf(strings[0]));
        lbs.setMNC(Integer.valueOf(strings[1]));
        lbs.setLAC(Integer.valueOf(strings[2]));
        lbs.setCI(Integer.valueOf(strings[3]));
        lbs.setRSSI(100);
        lbsMsgs.add(lbs);
        info.setSingleLBS(lbsMsgs);
    }

    /**
     * The binary layout is a 2-byte MCC, a 1-byte MNC, a 1-byte count, then 5 bytes per cell
     * (2-byte LAC, 2-byte CI, 1-byte RSSI), so two cells take 4 + 10 = 14 bytes.
     */
    private void setManyLBS(GPSInfo info, ByteBuf in) {
        List<LBSMsg> jsonArray = new ArrayList<>();
        int mcc = getShort(in);
        int mnc = (int) getByte(in);
        int num = (int) getByte(in);
        for (int i = 0; i < num; i++){
            LBSMsg lbs = new LBSMsg();
            lbs.setMCC(mcc);
            lbs.setMNC(mnc);
            lbs.setLAC(getShort(in));
            lbs.setCI(getShort(in));
            lbs.setRSSI((int) getByte(in));
            jsonArray.add(lbs);
        }
        info.setManyLBS(jsonArray);
    }

    /**
     * Matches the 4-byte BCD string exactly against known codes, so a code that differs only in
     * its number of digits falls to the default and is stored as the raw digits.
     */
    private void setHostType(GPSInfo info, ByteBuf in) {
        String host_type_ = getBCDString(in,4);
        switch (host_type_){
            case "0000001":
                info.setHostType("A5C型终端");
                break;
            case "0000002":
                info.setHostType("A5D型终端");
                break;
            case "0000003":
                info.setHostType("K9型终端");
                break;
            case "0000004":
                info.setHostType("A5E型终端");
                break;
            case "0000005":
                info.setHostType("A5F型终端");
                break;
            case "0000006":
                info.setHostType("ACAR型终端");
                break;
            case "0000007":
                info.setHostType("A5H 型终端");
                break;
            case "00000010":
                info.setHostType("A5C-3型终端");
                break;
            case "00000011":
                info.setHostType("A5C-5型终端");
                break;
            case "00000012":
                info.setHostType("A5C-8型终端");
                break;
            case "00000013":
                info.setHostType("A5C-9型终端");
                break;
            case "00000015":
                info.setHostType("A5C-M型终端");
                break;
            default:
                info.setHostType(host_type_);
                break;
        }
    }

    /**
     * Reads only time, latitude, longitude, speed, status and antenna, with the same coordinate
     * conversion as decode, and sets ACC to 1. It does not set the original coordinates, location
     * type, upload time, mileage or any block data.
     */
    public GPSInfo decode8E(ByteBuf in){
        GPSInfo info = new GPSInfo();
        info.setTime(getBCDDate(in, 6));
        String latitudeStr = getBCDString(in,4);
        Double latitude = 0.0;
        if(latitudeStr.length() == 7){
            Double lat_d = Double.valueOf(latitudeStr.substring(0,2));
            String lat_f1 = latitudeStr.substring(2,4);
            String lat_f2 = latitudeStr.substring(4);
            BigDecimal bigDecimal = new BigDecimal(Double.parseDouble(lat_f1+ "." + lat_f2) / 60);
            latitude = (lat_d + bigDecimal.setScale(5,BigDecimal.ROUND_HALF_UP).doubleValue()) * 10000;
        }else if(latitudeStr.length() == 8){
            Double lat_d = Double.valueOf(latitudeStr.substring(0,3));
            String lat_f1 = latitudeStr.substring(3,5);
            String lat_f2 = latitudeStr.substring(5);
            BigDecimal bigDecimal = new BigDecimal(Double.parseDouble(lat_f1+ "." + lat_f2) / 60);
            latitude = (lat_d + bigDecimal.setScale(4,BigDecimal.ROUND_HALF_UP).doubleValue()) * 10000;
        }
        String longitudeStr = getBCDDate(in,4); // dddmmmmm，保留百位的0
        Double longitude = 0.0;
        if(longitudeStr.length() == 8){
            Double lat_d = Double.valueOf(longitudeStr.substring(0,3));
            String lat_f1 = longitudeStr.substring(3,5);
            String lat_f2 = longitudeStr.substring(5);
            BigDecimal bigDecimal = new BigDecimal(Double.parseDouble(lat_f1+ "." + lat_f2) / 60);
            longitude = (lat_d + bigDecimal.setScale(4,BigDecimal.ROUND_HALF_UP).doubleValue())* 10000;
        }
        Long latitudeL = latitude.longValue();
        String latitudeS = latitudeL.toString();
        if(latitudeS.length() < 8){
            int m = 8 - latitudeS.length();
            for(int i = 0; i < m; i++){
                latitudeL = latitudeL * 10;
            }
        }
        Long longitudeL = longitude.longValue();
        String longitudeS = longitudeL.toString();
        if(latitudeS.length() < 9){
            int m = (longitudeStr.startsWith("0") ? 8 : 9) - longitudeS.length(); // 经度小于100度时为8位
            for(int i = 0; i < m; i++){
                longitudeL = longitudeL * 10;
            }
        }
        Double[] array = GpsDataTranslate.transform(latitudeL, longitudeL);
        info.setLatitude(array[0]);
        info.setLongitude(array[1]);
        info.setSpeed(Integer.valueOf(getBCDString(in, 2)));
        info.setStatus(Integer.valueOf(getBCDString(in,2)));
        info.setAntenna(getByte(in));
        info.setAcc(1);
        return info;
    }


}
