/*
 * Decodes the "Y" form of the binary location report. It reads and discards the five bytes after
 * the length byte and the reserved byte between latitude and longitude, so no IMEI, mileage or
 * temperature is set. The remaining reads follow the same fixed order as the other location
 * decoders: GPS time, latitude, longitude, status, speed and direction, vehicle status, then three
 * single bytes. Each read advances the buffer, so the order must match the wire layout.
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
 * 定位数据包Y
 */
public class DeTHPositiony extends DeCoder {

    @Override
    public ThLocation decode(ByteBuf in) {
        ThLocation thLocation = new ThLocation();
        Integer packetlen = CoderUtil.getByte(in); // 数据包长度
        // 跳过后续5字节
        CoderUtil.getShort(in);
        CoderUtil.getShort(in);
        CoderUtil.getByte(in);
        String gps_time = GpsThDeviceUtil.getTHGpsDate(in); // GPS时间
        Double latitudeD = GpsThDeviceUtil.getTHGpsLatitude(in); // 纬度
        // Discarded here, unlike the decoders that keep it as keep1 or as temperature.
        CoderUtil.getByte(in); // 预留字段1
        Double longitude = GpsThDeviceUtil.getTHGpsLongitude(in); // 经度
        // Corrected coordinates come back as latitude then longitude, matching the argument order.
        double[] resultLocation = GpsDataTranslate.transform(latitudeD,
                longitude);// 纠偏解密操作
        String llstatusStr = CoderUtil.getBCDDate(in, 1); // GPS状态
        Integer llstatus = Integer.parseInt(llstatusStr);
        String speedS = CoderUtil.getBCDDate(in, 3); // GPS速度|方向
        String speedT = speedS.substring(0, 3); // GPS 速度
        // Left unrounded here; rounding to two decimals happens only at setSpeed. For 020, 20 ×
        // 1.852 = 37.04 km/h.
        Double speed = Double.parseDouble(speedT) * 1.852; // 转换成km/h
        String direction = speedS.substring(speedS.length() - 3); // GPS方向
        Long vehicle_status = CoderUtil.getInt(in); // 车辆状态信息
        int n = 0;
        String userAlarmFlagS = CoderUtil.getByte(in).toString(); // 用户自定提示信息表识1(高字节在前)
        String keep2 = CoderUtil.getByte(in).toString(); // 预留字段2
        String record = CoderUtil.getByte(in).toString(); // 行驶记录速度
        // Receive time from the local clock, formatted independently of the packet's GPS time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        thLocation.setAlarm(0L);
        thLocation.setDirection(Integer.parseInt(direction));
        thLocation.setTime(gps_time);
        thLocation.setLatitude(
                MathUtil.formatLatLonDouble(resultLocation[0]));// 纠偏之后的纬度latitudeD GPS有偏移
        thLocation.setLongitude(
                MathUtil.formatLatLonDouble(resultLocation[1]));// 纠偏之后的经度longitude
        thLocation.setOriginalLatitude(MathUtil.formatLatLonDouble(latitudeD));// 原始纬度
        thLocation.setOriginalLongitude(MathUtil.formatLatLonDouble(longitude));// 原始经度
        thLocation.setRecord(record);
        thLocation.setUploadTime(sdf.format(new Date()));
        thLocation.setSpeed(MathUtil.formatDouble(speed, 2));
        thLocation.setLocationType(ConstantUtil.LOCATION_TYPE_GPS);
        thLocation.setVehicleStatus(vehicle_status);
        thLocation.setUserAlarmFlagS(userAlarmFlagS);
        thLocation.setKeep(keep2);
        thLocation.setStatus(0L);

        return thLocation;

    }

}
