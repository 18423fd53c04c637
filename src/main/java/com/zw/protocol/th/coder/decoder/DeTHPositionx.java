/*
 * Decodes the variant of the binary location report whose opening bytes carry mileage instead of a
 * terminal ID, and whose byte between latitude and longitude carries temperature instead of a
 * reserved value. Fields are read from the buffer in a fixed order, so each read must stay in
 * place. Time and coordinates are read through GpsThDeviceUtil, then corrected by
 * GpsDataTranslate. No IMEI is set here. Alarm and status are always 0.
 */
package com.zw.protocol.th.coder.decoder;

import com.zw.common.DeCoder;
import com.zw.domain.msg.th.body.ThLocation;
import com.zw.protocol.th.coder.util.GpsThDeviceUtil;
import com.zw.protocol.util.CoderUtil;
import com.zw.protocol.util.ConstantUtil;
import com.zw.protocol.util.GpsDataTranslate;
import com.zw.protocol.util.MathUtil;

import io.netty.buffer.ByteBuf;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 定位上报
 */
public class DeTHPositionx extends DeCoder {

    @Override
    public ThLocation decode(ByteBuf in) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        ThLocation thLocation = new ThLocation();
        int packetlen = CoderUtil.getByte(in); // 数据包长度
        String mileageS = CoderUtil.getBCDDate(in, 5); // 相对里程
        // The five BCD bytes form a whole number that is multiplied by 0.51444 and divided by
        // 1000. For 0000100000 that gives 100000 × 0.51444 / 1000 = 51.444, which is stored as
        // 51.44 km.
        Double mileage = Long.valueOf(mileageS) * 0.51444 / 1000; // 转换成km
        String gps_time = GpsThDeviceUtil.getTHGpsDate(in); // GPS时间
        double latitudeD = GpsThDeviceUtil.getTHGpsLatitude(in); // 纬度
        int temperatureI = CoderUtil.getByte(in); // 温度 单位0.5℃
        // Each unit is half a degree, so a raw byte of 50 becomes 25.0 ℃.
        Double temperature = temperatureI / 2d;
        double longitudeD = GpsThDeviceUtil.getTHGpsLongitude(in); // 经度
        double[] resultLocation = GpsDataTranslate.transform(latitudeD, longitudeD);// 纠偏解密操作
        String llstatusStr = CoderUtil.getBCDDate(in, 1); // GPS状态
        Integer llstatus = Integer.parseInt(llstatusStr);
        String speedS = CoderUtil.getBCDDate(in, 3); // GPS速度|方向
        String speedT = speedS.substring(0, 3); // GPS 速度
        // Speed is the first three of the six BCD digits. For 045 the value is 45 × 1.852 = 83.34
        // km/h.
        Double speed = MathUtil.formatDouble(Double.parseDouble(speedT) * 1.852,
                2); // 转换成km/h
        // Direction is the last three digits. The rounded speed is rounded again to two places at
        // setSpeed.
        String direction = speedS.substring(speedS.length() - 3); // GPS方向
        Long vehicle_status = CoderUtil.getInt(in); // 车辆状态信息
        int n = 0;
        String userAlarmFlagS = CoderUtil.getByte(in).toString(); // 用户自定提示信息表识1(高字节在前)
        String keep = CoderUtil.getByte(in).toString(); // 预留字段2
        String record = CoderUtil.getByte(in).toString(); // 行驶记录速度

        thLocation.setAlarm(0L);
        thLocation.setDirection(Integer.parseInt(direction));
        thLocation.setTime(gps_time);
        thLocation.setLatitude(MathUtil.formatLatLonDouble(resultLocation[0]));// 纠偏之后的纬度latitudeD GPS有偏移
        thLocation.setLongitude(MathUtil.formatLatLonDouble(resultLocation[1]));// 纠偏之后的经度
        thLocation.setOriginalLongitude(MathUtil.formatLatLonDouble(longitudeD));// 原始经度
        thLocation.setOriginalLatitude(MathUtil.formatLatLonDouble(latitudeD));// 原始纬度
        thLocation.setMileage(MathUtil.formatDouble(mileage, 2));// 里程
        thLocation.setLocationType(ConstantUtil.LOCATION_TYPE_GPS);
        thLocation.setRecord(record);
        thLocation.setUploadTime(sdf.format(new Date()));
        thLocation.setSpeed(MathUtil.formatDouble(speed, 2));
        thLocation.setTemperature(temperature);// 温度
        thLocation.setVehicleStatus(vehicle_status);
        thLocation.setUserAlarmFlagS(userAlarmFlagS);
        thLocation.setKeep(keep);
        thLocation.setStatus(0L);

        return thLocation;

    }

}
