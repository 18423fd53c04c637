/*
 * Decodes a comma-separated text report from a device buffer into a GpsGvPosition. parse, parseSub
 * and isString each read all readable bytes as UTF-8, rewind the reader index to 0 and store their
 * results in the public fields sp, spl and stb. getPosition then reads stb from the instance it is
 * passed, so a call that sets stb must come first. Errors in getPosition are logged, and a partly
 * filled position is returned.
 */
package com.zw.domain.msg.gv.body;

import com.zw.protocol.util.CoderUtil;
import com.zw.protocol.util.GpsDataTranslate;
import com.zw.protocol.util.GvProdutTypeUtil;
import com.zw.protocol.util.MathUtil;

import io.netty.buffer.ByteBuf;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 文本报文解析,提取定位数据
 */

public class GpsGvDeviceUtil {

    /**
     * Pieces of the decoded text split on the "$" pattern. spl keeps the first piece.
     */
    public String[] sp;
    /**
     * Comma-separated report fields that getPosition indexes into. They are set by parse, and by
     * isString only when it returns true.
     */
    public String[] stb;
    public String spl;

    private static final Logger logger = LoggerFactory.getLogger(GpsGvDeviceUtil.class);

    /**
     * Unlike parseSub, this also splits the first piece into comma fields in stb.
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
        sp = content.split("$");

        spl = sp[0];
        stb = spl.split(",");

        // 当前解析完成后指针归零
        in.readerIndex(0);
    }
    /**
     * Leaves stb untouched, so any fields from an earlier parse or isString call remain in place.
     */
    public void parseSub(ByteBuf in) {
        String content = null;
        byte[] mmm = new byte[in.readableBytes()];
        in.readBytes(mmm);
        try {
            content = new String(mmm, "utf-8");
            content =content+"$";
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        sp = content.split("$");
        spl = sp[0];
        // 当前解析完成后指针归零
        in.readerIndex(0);
    }
    /**
     * Logs the raw text and reports whether it has the shape of a text report. The reader index is
     * rewound on both paths so the buffer can be read again.
     */
    public Boolean isString(ByteBuf in) {
        String content = null;
        byte[] mmm = new byte[in.readableBytes()];
        in.readBytes(mmm);
        try {
            content = new String(mmm, "utf-8");
            content =content+"$";
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        logger.info("移为原始报文："+content);
        if(content.startsWith("+") && content.endsWith("$")){
            stb = content.split(",");
            // 当前解析完成后指针归零
            in.readerIndex(0);
            return true;
        }
       in.readerIndex(0);
        return false;
    }
    /**
     * Reads twelve consecutive fields starting at index i: accuracy, speed, direction, altitude,
     * longitude, latitude, time, mcc, mnc, lac, cellid, then mileage or reserved. For example,
     * with i = 4, cellid comes from stb[14] and the last field from stb[15].
     */
    public  GpsGvPosition getPosition(GpsGvDeviceUtil util, int i){
        GpsGvPosition position = new GpsGvPosition();
        try {
            int index=i;
            position.setGpsAccuracy(util.stb[index++]);
            position.setSpeed(util.stb[index++]);
            position.setDirection(util.stb[index++]);
            position.setAltitude(util.stb[index++]);
            position.setOriginalLongitude(util.stb[index++]);
            position.setOriginalLatitude(util.stb[index++]);
            position.setTime(CoderUtil.getUTCToBeijing(util.stb[index++]));
            GpsGvLBS lbs = new GpsGvLBS();
            lbs.setMcc(util.stb[index++]);
            lbs.setMnc(util.stb[index++]);
            lbs.setLac(util.stb[index++]);
            lbs.setCellid(util.stb[index++]);
            List<GpsGvLBS> lbsList = new ArrayList<>();
            lbsList.add(lbs);
            position.setLbsList(lbsList);
            // Fields 1 and 2 give the product type and unique ID whatever i is. The first two
            // characters of the type pick the terminal version and the meaning of the last field.
            String gvType =  util.stb[1];
            position.setUniqueID( util.stb[2]);
            position.setTerminalVersion(GvProdutTypeUtil.getProductType(gvType.substring(0,2)));
            // Only types starting with 28, 1A or 30 carry mileage in this slot.
            if(gvType.startsWith("28") || gvType.startsWith("1A") || gvType.startsWith("30")){
                position.setMileage(util.stb[index++]);
            }else{
                position.setReserved(util.stb[index++]);
            }
            //经纬度解析
            if (StringUtils.isNotEmpty(position.getOriginalLatitude()) && StringUtils.isNotEmpty(position.getOriginalLongitude())) {
                double latitude = Double.parseDouble(position.getOriginalLatitude());
                double longitude = Double.parseDouble(position.getOriginalLongitude());
                // transform takes and returns latitude first, so index 0 is latitude and index 1
                // is longitude; both are rounded to six decimals.
                double[] resultLocation = GpsDataTranslate.transform(latitude, longitude);
                position.setLongitude(MathUtil.formatDouble(resultLocation[1], 6).toString());
                position.setLatitude(MathUtil.formatDouble(resultLocation[0], 6).toString());
            }


            // Upload time is the server's local clock at parse time.
            position.setUploadTime(new SimpleDateFormat("yyMMddHHmmss").format(new Date()));
            // The send time is counted from the end of stb, so it is found whatever the number of
            // fields.
            String  sendTime=util.stb[util.stb.length-2];
            if(position.getTime()==null||"".equals(position.getTime())){
                position.setTime(CoderUtil.getUTCToBeijing(sendTime));  //设置网络上报的时间
            }

        }catch (Exception ex){
            // Any failure, such as an index past the end of stb, is logged here instead of thrown.
            logger.error("解析位置数据异常:"+ex.getMessage(),ex);
        }
        return position;
    }
}
