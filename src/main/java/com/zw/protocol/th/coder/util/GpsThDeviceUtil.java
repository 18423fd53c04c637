/*
 * Helpers for the TH protocol that turn BCD-coded GPS fields into usable values, plus a text
 * parser. The static methods each consume bytes from the buffer and are called by the binary
 * location decoders in wire order. parse instead keeps its split results in public instance
 * fields, which the caller reads afterwards.
 */
package com.zw.protocol.th.coder.util;

import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * gps设备专用Util
 */
public class GpsThDeviceUtil {
    /**
     * sp holds the '#'-separated pieces, and stb the comma-separated fields of the first piece.
     */
    public String sp[],stb[];
    public String spl;
    /**
     * Reads every readable byte as UTF-8 and splits it, then sets the reader index back to 0 so
     * the same bytes can be read again.
     */
    public void parse(ByteBuf in) {

        String content = null;
        byte[] mmm = new byte[in.readableBytes()];
        in.readBytes(mmm);
        try {
            content = new String(mmm, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        this.sp=content.split("#" );
        this.spl=sp[0];
        this.stb=spl.split(",");
        in.readerIndex(0);
    }

    /**
     * GPS设备时间转换 GMT+8
     * 
     * @param in
     *            ByteBuf
     * @return String
     */
    public static String getTHGpsDate(ByteBuf in) {

        String timeS = CoderUtil.getBCDDate(in, 3); // GPS时间
        String dataS = CoderUtil.getBCDDate(in, 3); // GPS日期
        String dataO = dataS.substring(0, 2);
        String dataT = dataS.substring(2, 4);
        String dataF = dataS.substring(4, 6);
        // The date arrives as day, month, year, and is reordered into yyMMdd before the time is
        // appended.
        String dataZ = dataF + dataT + dataO;
        String gps_time = dataZ + timeS;
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        try {
            Date temp_date = sdf.parse(gps_time);
            Calendar cal = Calendar.getInstance();
            cal.setTime(temp_date);
            // Adding eight hours can roll over the day, month or year. For example, an hour of 20
            // becomes 04 of the next day.
            cal.add(Calendar.HOUR_OF_DAY, 8);
            gps_time = sdf.format(cal.getTime());
        } catch (ParseException e) {
        }

        // If the digits do not parse, the string is returned without the eight-hour shift.
        return gps_time;

    }

    /**
     * GPS经度
     * 
     * @param in
     *            ByteBuf
     * @return double
     */
    public static Double getTHGpsLongitude(ByteBuf in) {

        String nso = CoderUtil.getBCDDate(in, 4); // GPS经度 度分转换
        // The first three digits are whole degrees. The rest are minutes with the decimal point
        // after two digits, so "0." + digits, divided by 60 and multiplied by 100, gives a
        // fraction of a degree. For 11430500: 114 + 0.305 / 60 × 100 = 114.50833.
        Integer integer = Integer.parseInt(nso.substring(0, 3));
        Double d = (Double.parseDouble("0." + nso.substring(3, nso.length()))
                / 60) * 100;
        return integer + d;

    }

    /**
     * GPS纬度
     * 
     * @param in
     *            ByteBuf
     * @return double
     */
    public static Double getTHGpsLatitude(ByteBuf in) {

        String lso = CoderUtil.getBCDDate(in, 4); // GPS纬度 度分转换
        // Latitude uses two degree digits, and the remaining digits are minutes handled the same
        // way. For 22301234: 22 + 0.301234 / 60 × 100 ≈ 22.50206.
        Integer integer = Integer.parseInt(lso.substring(0, 2));
        Double d = (Double.parseDouble("0." + lso.substring(2, lso.length()))
                / 60) * 100;
        return integer + d;

    }

}
