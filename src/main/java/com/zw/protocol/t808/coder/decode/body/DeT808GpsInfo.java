package com.zw.protocol.t808.coder.decode.body;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.adas.WarningInfo;
import com.zw.domain.msg.t808.body.LBSMsg;
import com.zw.domain.msg.t808.body.T808GpsInfo;
import com.zw.domain.msg.t808.body.WiFiMsg;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.BinaryToDecimalUtil;
import com.zw.protocol.util.CoderUtil;
import com.zw.protocol.util.ConstantUtil;
import com.zw.protocol.util.GpsDataTranslate;
import com.zw.protocol.util.MathUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置信息汇报
 */
public class DeT808GpsInfo extends DeCodeBody {
    private T808GpsInfo gpsInfo;

    /**
     * Decodes the whole body in the constructor. First comes a fixed block: alarm, status,
     * latitude, longitude, altitude, speed, direction and a 6-byte BCD time. Attach items follow
     * until bodySize is reached. Every read advances the buffer, so the order of steps must stay
     * as it is.
     */
    public DeT808GpsInfo(ByteBuf in, int bodySize, Integer protocolType) {
        gpsInfo = new T808GpsInfo();
        // 报警标志
        gpsInfo.setAlarm(CoderUtil.getInt(in));
        // 状态
        gpsInfo.setStatus(CoderUtil.getInt(in));
        // 纬度
        long latitude = CoderUtil.getInt(in);
        // 经度
        long longitude = CoderUtil.getInt(in);
        // The transformed pair comes back as [latitude, longitude]. The status sign bits are
        // applied after it.
        Double[] array = GpsDataTranslate.transform(latitude, longitude);
        gpsInfo.setLatitude(array[0]);
        gpsInfo.setLongitude(array[1]);
        // Status bit 2 (mask 4) negates the latitude. Bit 3 (mask 8) below negates the longitude.
        if ((gpsInfo.getStatus() & (int) (Math.pow(2, 2))) != 0) {
            gpsInfo.setLatitude(-gpsInfo.getLatitude());
        }
        if ((gpsInfo.getStatus() & (int) (Math.pow(2, 3))) != 0) {
            gpsInfo.setLongitude(-gpsInfo.getLongitude());
        }
        // The original coordinates are the raw integers divided by 1,000,000, e.g. 31234567 gives
        // 31.234567. They get neither the transform nor the status-bit sign.
        gpsInfo.setOriginalLongitude(MathUtil.formatLatLonDouble(longitude / 1000000D));
        gpsInfo.setOriginalLatitude(MathUtil.formatLatLonDouble(latitude / 1000000D));
        gpsInfo.setLocationType(ConstantUtil.LOCATION_TYPE_GPS);
        // 高程
        gpsInfo.setAltitude(CoderUtil.getShort(in));
        // 速度
        gpsInfo.setSpeed(MathUtil.formatDouble(CoderUtil.getShort(in) / 10.0, 2));
        // 方向
        gpsInfo.setDirection(CoderUtil.getShort(in));
        // 时间: bcd[6]
        gpsInfo.setTime(CoderUtil.getBCDString(in, 6));
        // Upload time is the local clock at decoding, independent of the device time read above.
        gpsInfo.setUploadtime(CoderUtil.getCurrentTime());
        // Protocol type is "1" for every protocol except 2011, which gets "0".
        gpsInfo.setProtocolType("1");
        if (2011 == protocolType)
            gpsInfo.setProtocolType("0");
        JSONObject attachInfo = null;
        Integer gpsAttachInfoID = 0;
        Integer gpsAttachInfoLen = 0;
        // sum tracks the position in the body. It starts at the reader index after the fixed
        // block, and each item adds its length plus 2 for its ID and length bytes. The comparison
        // with bodySize holds only if the body starts at reader index 0.
        Integer sum = in.readerIndex();
        JSONArray gpsAttachInfoList = new JSONArray();
        // Every item ID seen is appended as "#" plus upper-case hex, e.g. 0xF3 gives "#F3". The F4
        // to F6 checks use this to see which item came right before.
        StringBuilder attachinfoId = new StringBuilder();
        boolean isF3 = false;
        // The loop also stops once 3 or fewer bytes remain, so a trailing item that short is never
        // read, whatever bodySize says.
        while (sum < bodySize && in.readableBytes() > 3) {
            attachInfo = new JSONObject();
            isF3 = false;
            gpsAttachInfoID = CoderUtil.getByte(in);
            // Under 2013, F3 always opens a sensor block. F4, F5 and F6 do so only when they
            // directly follow F3, F4 and F5 respectively; otherwise they take the plain item path
            // below.
            if (2013 == protocolType) {
                if (gpsAttachInfoID == 0xF3 ||
                        (gpsAttachInfoID == 0xF4 && attachinfoId.toString().endsWith("#F3")) ||
                        (gpsAttachInfoID == 0xF5 && attachinfoId.toString().endsWith("#F4")) ||
                        (gpsAttachInfoID == 0xF6 && attachinfoId.toString().endsWith("#F5"))) {
                    // Here the item has its own length byte, and that byte drives sum. The length
                    // returned by setSensorInfo is not used.
                    sum = sum + CoderUtil.getByte(in) + 2;
                    setSensorInfo(in);
                    isF3 = true;
                }

            } else if (gpsAttachInfoID == 0xF3 && 201301 == protocolType) {
                // Under 201301 there is no item length byte, so the next byte is the sensor count.
                // sum advances by the summed entry lengths plus 2.
                sum = sum + setSensorInfo(in) + 2;
                isF3 = true;
            }
            // A plain item is a length byte, then a value decoded by ID. Sensor blocks never enter
            // the attach list.
            if (!isF3) {
                gpsAttachInfoLen = CoderUtil.getByte(in);
                sum = sum + gpsAttachInfoLen + 2;
                attachInfo.put("gpsAttachInfoID", gpsAttachInfoID);
                attachInfo.put("gpsAttachInfoLen", gpsAttachInfoLen);
                setGpsAttachInfoValue(gpsInfo, attachInfo, gpsAttachInfoID, in, gpsAttachInfoLen);
                gpsAttachInfoList.add(attachInfo);
            }
            // Sensor block IDs are recorded too, since the chain check needs them.
            attachinfoId.append("#").append(Integer.toHexString(gpsAttachInfoID).toUpperCase());
        }
        // The list is set only when at least one plain item was decoded.
        if (!gpsAttachInfoList.isEmpty()) {
            gpsInfo.setGpsAttachInfoList(gpsAttachInfoList);
        }
    }

    /**
     * Reads a sensor count byte, then that many entries of ID, length byte and data. Returns the
     * sum of each entry's declared length plus 2. Every handler reads its own fixed layout, so the
     * declared length must match it for the next entry to start at the right byte. Only the
     * default case skips by length.
     */
    private Integer setSensorInfo(ByteBuf in) {
        Integer sum = CoderUtil.getByte(in);
        int len = 0;
        for (int i = 0; i < sum; i++) {
            Integer id = CoderUtil.getByte(in);
            switch (id) {
                /*温度和水温与环境温度_有效位*/
                case 0x21:
                case 0x22:
                case 0x23:
                case 0x24:
                case 0x25:
                    len += setTemperatureSensorData(id, in);
                    break;
                /*温湿度*/
                case 0x26:
                case 0x27:
                case 0x28:
                case 0x29:
                    len += setTemphumiditySensorData(id, in);
                    break;
                /*油量有效位_环境油量，剩余油量，高度值，容积*/
                case 0x41:
                case 0x42:
                case 0x43:
                case 0x44:
                    len += setOilMass(id, in);
                    break;
                case 0x5A:
                case 0x5B:
                case 0x5C:
                case 0x5D:
                case 0x5E:
                case 0x5F:
                    len += setShakeDates(id, in);
                    break;
                /*电量检测*/
                case 0x4A:
                    len += setElectricityCheck(id, in);
                    break;
                /*正反转*/
                case 0x51:
                    len += setPositiveNegative(id, in);
                    break;
                case 0x53:
                    len += setMileageSensorData(id, in);
                    break;
                /*LBS*/
                case 0x08:
                    len += setLbsData(id, in);
                    break;
                /*wifi*/
                case 0x09:
                    len += setWifiData(id, in);
                    break;
                /*模拟量开关量*/
                case 0x90:
                    len += setIOSignalData(id, in);
                    break;
                /*油耗*/
                case 0x45:
                case 0x46:
                    len += setOilExpend(id, in);
                    break;
                case 0x64:
                    len += setDriveWarningData(in);
                    break;
                case 0x65:
                    len += setUnusualDriveWarningData(in);
                    break;
                case 0x1A:
                    len += setSimCradInfo(id, in);
                    break;
                // For an unknown sensor, exactly the declared length is skipped. A zero length
                // skips nothing but still counts 2 bytes.
                default:
                    /*未知传感器，跳过其数据*/
                    int defaultLen = CoderUtil.getByte(in);
                    if (defaultLen > 0) {
                        in.readBytes(new byte[defaultLen]);
                    }
                    len += defaultLen + 2;
                    break;
            }
        }
        return len;
    }


    /**
     * Adds one LBS record to lbsData. After the length byte comes a 12-byte header, then 24 bytes
     * per cell, e.g. 3 cells give 84 bytes.
     */
    private Integer setLbsData(int id, ByteBuf in) {
        if (gpsInfo.getLbsData() == null) {
            gpsInfo.setLbsData(new JSONArray());
        }
        JSONObject lbsData = new JSONObject();
        lbsData.put("id", id);
        int len = CoderUtil.getByte(in);
        lbsData.put("len", len);
        lbsData.put("version", CoderUtil.getByte(in));
        /*频率数 U32*/
        lbsData.put("frequency", CoderUtil.getInt(in));
        Integer pattern = CoderUtil.getByte(in);
        lbsData.put("pattern", pattern);
        lbsData.put("timeCount", CoderUtil.getByte(in));
        lbsData.put("startTime", CoderUtil.getBCDString(in, 3));
        lbsData.put("status", CoderUtil.getByte(in));
        /*小区数*/
        Integer count = CoderUtil.getByte(in);
        lbsData.put("count", count);
        // With no cells the record is not stored, and signal strength and location type stay
        // unchanged. The list created above stays set even though it is empty.
        if (count == 0) {
            return len + 2;
        }
        List<LBSMsg> lbsMsgs = new ArrayList<>();
        // Signal strength is the largest dbm among cells, starting from 0, so it stays 0 unless
        // some cell is above 0.
        Integer dbm = 0;
        for (int i = 0; i < count; i++) {
            LBSMsg lbs = new LBSMsg();
            lbs.setMCC(CoderUtil.getShort(in));
            lbs.setMNC(CoderUtil.getShort(in));
            lbs.setLAC(CoderUtil.getShort(in));
            lbs.setCI(CoderUtil.getShort(in));
            lbs.setChannelNum(CoderUtil.getShort(in));
            lbs.setStationNum(CoderUtil.getShort(in));
            lbs.setDbm(CoderUtil.getByte(in));
            if (lbs.getDbm() > dbm) {
                dbm = lbs.getDbm();
            }
            lbs.setC1(CoderUtil.getShort(in));
            lbs.setC2(CoderUtil.getShort(in));
            lbs.setPower(CoderUtil.getByte(in));
            lbs.setMinLevel(CoderUtil.getByte(in));
            lbs.setTch(CoderUtil.getShort(in));
            lbs.setTa(CoderUtil.getByte(in));
            lbs.setRxqsub(CoderUtil.getByte(in));
            lbs.setRxqfull(CoderUtil.getByte(in));
            lbsMsgs.add(lbs);
        }
        lbsData.put("lbsMsgs", lbsMsgs);
        // Signal strength and location type end up from whichever LBS or WiFi record is decoded
        // last.
        gpsInfo.setSignalStrength(dbm);
        // LBS定位
        gpsInfo.setLocationType(ConstantUtil.LOCATION_TYPE_LBS);
        gpsInfo.getLbsData().add(lbsData);
        return len + 2;
    }

    /**
     * Adds one WiFi record. After the length byte comes a 12-byte header: version, 8-byte ASCII
     * terminal version, battery, csq and count. Each access point then takes 7 bytes: a 6-byte MAC
     * written as six hex pairs joined by ':', and one RSSI byte.
     */
    private Integer setWifiData(int id, ByteBuf in) {
        JSONObject wifisData = new JSONObject();
        wifisData.put("id", id);
        int len = CoderUtil.getByte(in);
        wifisData.put("len", len);
        wifisData.put("paramVersion", CoderUtil.getByte(in));
        String terminalVersion = CoderUtil.getASCIIString(in, 8).trim();
        wifisData.put("terminalVersion", terminalVersion);
        // Terminal version and battery are stored on gpsInfo before the count check, so they are
        // kept even when no access points follow.
        gpsInfo.setTerminalVersion(terminalVersion);
        Integer electricity = CoderUtil.getByte(in);
        gpsInfo.setBatteryElectricity(electricity);
        wifisData.put("electricity", electricity);
        wifisData.put("csq", CoderUtil.getByte(in));
        /*wifi数量*/
        Integer count = CoderUtil.getByte(in);
        wifisData.put("count", count);
        if (count == 0) {
            return len + 2;
        }
        List<WiFiMsg> wiFiMsgs = new ArrayList<>();
        // Signal strength is the largest RSSI, starting from 0.
        int dbm = 0;
        for (int i = 0; i < count; i++) {
            WiFiMsg wifi = new WiFiMsg();
            wifi.setMac(CoderUtil.getHexString(in,1) + ":" + CoderUtil.getHexString(in,1) + ":" + CoderUtil.getHexString(in,1)
                    + ":" + CoderUtil.getHexString(in,1) + ":" + CoderUtil.getHexString(in,1) + ":" + CoderUtil.getHexString(in,1));
            wifi.setRssi(CoderUtil.getByte(in));
            if (dbm < wifi.getRssi()) {
                dbm = wifi.getRssi();
            }
            wiFiMsgs.add(wifi);
            // WiFi定位
            gpsInfo.setLocationType(ConstantUtil.LOCATION_TYPE_LBS_WIFI);
        }
        wifisData.put("wiFiMsgs", wiFiMsgs);
        gpsInfo.setSignalStrength(dbm);
        if (gpsInfo.getWifisData() == null) {
            gpsInfo.setWifisData(new JSONArray());
        }
        gpsInfo.getWifisData().add(wifisData);
        return len + 2;
    }

    /**
     * Only one mileage object exists, so a later 0x53 entry overwrites its fields. Mileage is the
     * raw value over 10, e.g. 12345 gives 1234.5.
     */
    private Integer setMileageSensorData(int id, ByteBuf in) {
        if (gpsInfo.getMileageSensor() == null) {
            gpsInfo.setMileageSensor(new JSONObject());
        }
        gpsInfo.getMileageSensor().put("id", id);
        int len = CoderUtil.getByte(in);
        gpsInfo.getMileageSensor().put("len", len);
        gpsInfo.getMileageSensor().put("mileage", MathUtil.formatDouble(CoderUtil.getInt(in) / 10.0, 3));
        gpsInfo.getMileageSensor().put("speed", CoderUtil.getInt(in));
        return len + 2;
    }

    private Integer setIOSignalData(int id, ByteBuf in) {
        if (gpsInfo.getIoSignalData() == null) {
            gpsInfo.setIoSignalData(new JSONArray());
        }
        JSONObject ioSignal = new JSONObject();
        ioSignal.put("id", id);
        int len = CoderUtil.getByte(in);
        ioSignal.put("len", len);
        ioSignal.put("signal0", CoderUtil.getByte(in));
        ioSignal.put("signal1", CoderUtil.getByte(in));
        ioSignal.put("signal2", CoderUtil.getByte(in));
        ioSignal.put("signal3", CoderUtil.getByte(in));
        gpsInfo.getIoSignalData().add(ioSignal);
        return len + 2;
    }

    /**
     * Only the last driving warning in a message is kept. Coordinates are transformed but not
     * sign-adjusted by status bits. Each media entry is a 1-byte type and a 4-byte ID.
     */
    private Integer setDriveWarningData(ByteBuf in) {
        WarningInfo info = new WarningInfo();
        info.setSensorId(64);
        int len = CoderUtil.getByte(in);
        Long warnId = CoderUtil.getInt(in);
        info.setWarnId(warnId);
        info.setStatus(CoderUtil.getByte(in));
        info.setType(CoderUtil.getByte(in));
        info.setLevel(CoderUtil.getByte(in));
        // Dividing by 1.0 only turns the byte into a double.
        info.setFrontVehicleSpeed(CoderUtil.getByte(in) / 1.0);
        info.setFrontVehicleDistance(CoderUtil.getByte(in) / 1.0);
        info.setDeviationType(CoderUtil.getByte(in));
        info.setRoadMarkings(CoderUtil.getByte(in));
        info.setRoadMarkingsData(CoderUtil.getByte(in));
        info.setSpeed(CoderUtil.getByte(in) / 10.0);
        info.setAltitude(CoderUtil.getShort(in));
        long latitude = CoderUtil.getInt(in);
        long longitude = CoderUtil.getInt(in);
        Double[] array = GpsDataTranslate.transform(latitude, longitude);
        info.setLatitude(array[0]);
        info.setLongitude(array[1]);
        info.setWarmTime(CoderUtil.getBCDDate(in, 6));
        info.setVehicleStatus(CoderUtil.getShort(in));
        int multi = CoderUtil.getByte(in);
        info.setMediaTotal(multi);
        if (multi > 0) {
            JSONArray jsons = new JSONArray();
            JSONObject json = null;
            for (int i = 0; i < multi; i++) {
                json = new JSONObject();
                json.put("multiType", CoderUtil.getByte(in));
                json.put("multiiId", CoderUtil.getInt(in));
                jsons.add(json);
            }
            info.setMediaInfo(jsons.toJSONString());
        }
        gpsInfo.setDriveWarning(info);
        return len + 2;
    }

    /**
     * Same layout as setDriveWarningData, except that a fatigue level byte and 4 skipped bytes
     * take the place of the 5 front-vehicle and road-marking bytes.
     */
    private Integer setUnusualDriveWarningData(ByteBuf in) {
        WarningInfo info = new WarningInfo();
        info.setSensorId(65);
        int len = CoderUtil.getByte(in);
        Long warnId = CoderUtil.getInt(in);
        info.setWarnId(warnId);
        info.setStatus(CoderUtil.getByte(in));
        info.setType(CoderUtil.getByte(in));
        info.setLevel(CoderUtil.getByte(in));
        info.setFatigueLevel(CoderUtil.getByte(in));
        // These 4 bytes are read and discarded to keep the following fields aligned.
        CoderUtil.getInt(in);
        info.setSpeed(CoderUtil.getByte(in) / 10.0);
        info.setAltitude(CoderUtil.getShort(in));
        long latitude = CoderUtil.getInt(in);
        long longitude = CoderUtil.getInt(in);
        Double[] array = GpsDataTranslate.transform(latitude, longitude);
        info.setLatitude(array[0]);
        info.setLongitude(array[1]);
        info.setWarmTime(CoderUtil.getBCDDate(in, 6));
        info.setVehicleStatus(CoderUtil.getShort(in));
        int multi = CoderUtil.getByte(in);
        info.setMediaTotal(multi);
        if (multi > 0) {
            JSONArray jsons = new JSONArray();
            JSONObject json = null;
            for (int i = 0; i < multi; i++) {
                json = new JSONObject();
                json.put("multiType", CoderUtil.getByte(in));
                json.put("multiiId", CoderUtil.getInt(in));
                jsons.add(json);
            }
            info.setMediaInfo(jsons.toJSONString());
        }
        gpsInfo.setUnusualDriveWarning(info);
        return len + 2;
    }

    /*温湿度_有效位*/
    private Integer setTemphumiditySensorData(int id, ByteBuf in) {
        // After the length byte come 12 bytes: 2 skipped, a 2-byte reading stored as-is with no
        // 2731 offset, a 4-byte timeout, then two 2-byte BCD flags.
        if (gpsInfo.getTemphumiditySensor() == null) {
            gpsInfo.setTemphumiditySensor(new JSONArray());
        }
        JSONObject temperature = new JSONObject();
        temperature.put("id", id);
        int len = CoderUtil.getByte(in);
        temperature.put("len", len);
        CoderUtil.getShort(in);
        temperature.put("temperature", CoderUtil.getShort(in));
        temperature.put("outTime", CoderUtil.getInt(in));
        // highLow is 1 when the high flag reads "0001" and 2 when the low flag does. Low is
        // checked last, so it wins when both are set.
        int highLow = 0;
        String high = CoderUtil.getBCDDate(in, 2);
        if ("0001".equals(high)) {
            highLow = 1;
        }
        String low = CoderUtil.getBCDDate(in, 2);
        if ("0001".equals(low)) {
            highLow = 2;
        }
        temperature.put("highLow", highLow);
        gpsInfo.getTemphumiditySensor().add(temperature);
        return len + 2;
    }

    /**
     * Same 12-byte layout as the humidity handler, but the reading has 2731 subtracted, e.g. raw
     * 2981 gives 250.
     */
    private Integer setTemperatureSensorData(int id, ByteBuf in) {
        if (gpsInfo.getTemperatureSensor() == null) {
            gpsInfo.setTemperatureSensor(new JSONArray());
        }
        JSONObject temperature = new JSONObject();
        temperature.put("id", id);
        int len = CoderUtil.getByte(in);
        temperature.put("len", len);
        CoderUtil.getShort(in);
        temperature.put("temperature", CoderUtil.getShort(in) - 2731);
        temperature.put("outTime", CoderUtil.getInt(in));
        int highLow = 0;
        String high = CoderUtil.getBCDDate(in, 2);
        if ("0001".equals(high)) {
            highLow = 1;
        }
        String low = CoderUtil.getBCDDate(in, 2);
        if ("0001".equals(low)) {
            highLow = 2;
        }
        temperature.put("highLow", highLow);
        gpsInfo.getTemperatureSensor().add(temperature);
        return len + 2;
    }

    /*震动_有效位*/
    private Integer setShakeDates(int id, ByteBuf in) {
        if (gpsInfo.getShakeDates() == null) {
            gpsInfo.setShakeDates(new JSONArray());
        }
        JSONObject shake = new JSONObject();
        int len = CoderUtil.getByte(in);
        shake.put("id", id);
        shake.put("len", len);
        // Each record is three 4-byte values, so len / 12 records are read, e.g. len 36 gives 3.
        // Any remainder of len is not read.
        int sum = len / 12;
        JSONArray datas = new JSONArray();
        JSONObject data = null;
        for (int i = 0; i < sum; i++) {
            data = new JSONObject();
            data.put("shakeRate", CoderUtil.getInt(in));
            data.put("duration", CoderUtil.getInt(in));
            data.put("engineState", CoderUtil.getInt(in));
            datas.add(data);
        }
        shake.put("datas", datas);
        gpsInfo.getShakeDates().add(shake);
        return len + 2;
    }

    /*OBD油耗_有效位*/
    private Integer setOilExpend(int id, ByteBuf in) {
        if (gpsInfo.getOilExpend() == null) {
            gpsInfo.setOilExpend(new JSONArray());
        }
        JSONObject oilInfo = new JSONObject();
        oilInfo.put("id", id);
        int len = CoderUtil.getByte(in);
        oilInfo.put("len", len);
        oilInfo.put("allExpend", CoderUtil.getInt(in));
        // 2731 is subtracted here as for the temperature sensors, e.g. 2981 gives 250.
        oilInfo.put("oilTem", CoderUtil.getInt(in) - 2731L);
        oilInfo.put("momentExpend", CoderUtil.getInt(in));
        oilInfo.put("deltaTime", CoderUtil.getInt(in));
        gpsInfo.getOilExpend().add(oilInfo);
        return len + 2;
    }

    /*SIM卡管理*/
    private Integer setSimCradInfo(int id, ByteBuf in) {
        // Fixed 76-byte layout after the length byte: three 4-byte counters, ASCII ICCID (20),
        // IMSI (15) and IMEI (15), two 2-byte coefficients, two 4-byte thresholds and a 2-byte
        // hourly threshold.
        if (gpsInfo.getSimCrad() == null) {
            gpsInfo.setSimCrad(new JSONArray());
        }
        JSONObject simCradInfo = new JSONObject();
        simCradInfo.put("id", id);
        int len = CoderUtil.getByte(in);
        simCradInfo.put("len", len);
        simCradInfo.put("dayRealValue", CoderUtil.getInt(in));
        simCradInfo.put("monthRealValue", CoderUtil.getInt(in));
        simCradInfo.put("trafficState", CoderUtil.getInt(in));
        simCradInfo.put("iccid", CoderUtil.getASCIIString(in, 20));
        simCradInfo.put("imsi", CoderUtil.getASCIIString(in, 15));
        simCradInfo.put("imei", CoderUtil.getASCIIString(in, 15));
        simCradInfo.put("correctionCoefficient", CoderUtil.getShort(in));
        simCradInfo.put("forewarningCoefficient", CoderUtil.getShort(in));
        simCradInfo.put("monthThresholdValue", CoderUtil.getInt(in));
        simCradInfo.put("dayThresholdValue", CoderUtil.getInt(in));
        simCradInfo.put("hourThresholdValue", CoderUtil.getShort(in));
        gpsInfo.getSimCrad().add(simCradInfo);
        return len + 2;
    }

    /*电量检测_有效位*/
    private Integer setElectricityCheck(int id, ByteBuf in) {
        // Only one object is kept, so a later 0x4A entry replaces it.
        JSONObject check = new JSONObject();
        check.put("id", id);
        int len = CoderUtil.getByte(in);
        check.put("len", len);
        Integer deviceElectricity = CoderUtil.getShort(in);
        Integer drivingElectricity = CoderUtil.getShort(in);
        Integer coldStorageElectricity = CoderUtil.getShort(in);
        Integer keep1Electricity = CoderUtil.getShort(in);
        Integer keep2Electricity = CoderUtil.getShort(in);
        // Readings above 1000 are stored as null. Others are divided by 10, e.g. 125 gives 12.5.
        check.put("deviceElectricity", deviceElectricity > 1000 ? null : deviceElectricity / 10.0);
        check.put("drivingElectricity", drivingElectricity > 1000 ? null : drivingElectricity / 10.0);
        check.put("coldStorageElectricity", coldStorageElectricity > 1000 ? null : coldStorageElectricity / 10.0);
        check.put("keep1Electricity", keep1Electricity > 1000 ? null : keep1Electricity / 10.0);
        check.put("keep2Electricity", keep2Electricity > 1000 ? null : keep2Electricity / 10.0);
        check.put("alarmSign", CoderUtil.getShort(in));
        gpsInfo.setElectricityCheck(check);
        return len + 2;
    }

    private Integer setOilMass(int id, ByteBuf in) {
        if (gpsInfo.getOilMass() == null) {
            gpsInfo.setOilMass(new JSONArray());
        }
        JSONObject oilInfo = new JSONObject();
        oilInfo.put("id", id);
        int len = CoderUtil.getByte(in);
        oilInfo.put("len", len);
        // Layout after the length byte: 2 skipped bytes, a 2-byte AD height and seven 4-byte
        // values, 32 bytes in all.
        CoderUtil.getShort(in);
        oilInfo.put("ADHeight", CoderUtil.getShort(in));
        oilInfo.put("oilTem", CoderUtil.getInt(in));
        oilInfo.put("envTem", CoderUtil.getInt(in));
        oilInfo.put("add", CoderUtil.getInt(in));
        oilInfo.put("del", CoderUtil.getInt(in));
        oilInfo.put("oilMass", CoderUtil.getInt(in));
        oilInfo.put("percentage", CoderUtil.getInt(in));
        oilInfo.put("oilHeight", CoderUtil.getInt(in));
        JSONArray oilMass = new JSONArray();
        oilMass.add(oilInfo);
        gpsInfo.getOilMass().add(oilInfo);
        return len + 2;
    }

    /**
     * Six 4-byte values, 24 bytes after the length byte.
     */
    private Integer setPositiveNegative(int id, ByteBuf in) {
        if (gpsInfo.getPositiveNegative() == null) {
            gpsInfo.setPositiveNegative(new JSONArray());
        }
        JSONObject positiveNegativeInfo = new JSONObject();
        positiveNegativeInfo.put("id", id);
        int len = CoderUtil.getByte(in);
        positiveNegativeInfo.put("len", len);
        positiveNegativeInfo.put("spinState", CoderUtil.getInt(in));
        positiveNegativeInfo.put("spinDirection", CoderUtil.getInt(in));
        positiveNegativeInfo.put("spinSpeed", CoderUtil.getInt(in));
        positiveNegativeInfo.put("winchTime", CoderUtil.getInt(in));
        positiveNegativeInfo.put("winchCounter", CoderUtil.getInt(in));
        positiveNegativeInfo.put("winchRotateTime", CoderUtil.getInt(in));
        gpsInfo.getPositiveNegative().add(positiveNegativeInfo);
        return len + 2;
    }

    /**
     * Decodes one plain item's value into json. Known IDs read a fixed width whatever len says, so
     * len must match that width for the next item to start at the right byte. Only unknown IDs
     * skip exactly len bytes.
     */
    private void setGpsAttachInfoValue(T808GpsInfo gpsInfo, JSONObject json, int id, ByteBuf in, int len) {
        // A zero-length item has no value bytes, so only its ID and length are stored.
        if (len == 0) {
            return;
        }
        switch (id) {
            case 0x01:
                // Raw 12345 gives 1234.5.
                json.put("mileage", MathUtil.formatDouble(CoderUtil.getInt(in) / 10.0, 3));
                break;
            case 0x02:
                // 油量
                json.put("oil", CoderUtil.getShort(in));
                break;
            case 0x03:
                // Raw 605 gives 60.5.
                json.put("speed", MathUtil.formatDouble(CoderUtil.getShort(in) / 10.0, 3));
                break;
            case 0x04:
                // 需要人工确认的报警信息
                json.put("alarmAffirm", CoderUtil.getShort(in));
                break;
            case 0x11:
                JSONObject speedAlarm = new JSONObject();
                speedAlarm.put("type", CoderUtil.getByte(in));
                // The 4-byte line ID is read only when the item length is 5. Otherwise only the
                // type byte is read.
                if (len == 5)
                    speedAlarm.put("lineID", CoderUtil.getInt(in));
                json.put("speedAlarm", speedAlarm);
                break;
            case 0x12:
                // 进出区域/路线报警
                JSONObject lineOutAlarm = new JSONObject();
                lineOutAlarm.put("type", CoderUtil.getByte(in));
                lineOutAlarm.put("lineID", CoderUtil.getInt(in));
                lineOutAlarm.put("direction", CoderUtil.getByte(in));
                json.put("lineOutAlarm", lineOutAlarm);
                break;
            case 0x13:
                JSONObject timeOutAlarm = new JSONObject();
                timeOutAlarm.put("lineID", CoderUtil.getInt(in));
                timeOutAlarm.put("travelTime", CoderUtil.getShort(in));
                timeOutAlarm.put("result", CoderUtil.getByte(in));
                json.put("timeOutAlarm", timeOutAlarm);
                break;
            case 0x14:
                // 视频相关报警
                json.put("videoAlarm", CoderUtil.getInt(in));
                break;
            case 0x15:
                // 视频信号丢失报警状态
                json.put("videoDropoutAlarm", CoderUtil.getInt(in));
                break;
            case 0x16:
                // 视频信号遮挡报警状态
                json.put("videoShelterAlarm", CoderUtil.getInt(in));
                break;
            case 0x17:
                // 存储器故障报警状态
                json.put("memoryFaultAlarm", CoderUtil.getShort(in));
                break;
            case 0x18:
                // 异常驾驶行为: 类型(WORD), 可选等级(BYTE)
                JSONObject unusualDrive = new JSONObject();
                unusualDrive.put("type", CoderUtil.getShort(in));
                // Level stays 0 unless the item length is 3.
                unusualDrive.put("level", 0);
                if (len == 3)
                    unusualDrive.put("level", CoderUtil.getByte(in));
                json.put("unusualDrive", unusualDrive);
                break;
            case 0x25:
                Long signalResult = CoderUtil.getInt(in);
                json.put("signalState", signalResult);
                // intValue keeps the low 32 bits of the signal word for the air-compressor status
                // lookup.
                Integer digit = BinaryToDecimalUtil.getDigit(signalResult.intValue(), 23);
                gpsInfo.setAirCompStatus(digit);
                break;
            case 0x2A:
                // IO状态位
                long IOResult = (int) CoderUtil.getShort(in);
                json.put("IOState", IOResult);
                break;
            case 0x2B:
                // 模拟量
                json.put("analogQuantity", CoderUtil.getInt(in));
                break;
            case 0x30:
                // 信号强度
                json.put("signalIntensity", CoderUtil.getByte(in));
                break;
            case 0x31:
                // GNSS定位卫星数
                json.put("GNSSNumber", CoderUtil.getByte(in));
                break;
            case 0xB0:
                // 自定义油量数据
                JSONObject oilMsg = new JSONObject();
                oilMsg.put("oilType", CoderUtil.getByte(in));
                oilMsg.put("oilValue", CoderUtil.getInt(in));
                json.put("oilMsg", oilMsg);
                break;
            default:
                byte[] bts = new byte[len];
                in.readBytes(bts);
                break;
        }
    }

    @Override
    public T808MsgBody getBody() {
        return gpsInfo;
    }

}
