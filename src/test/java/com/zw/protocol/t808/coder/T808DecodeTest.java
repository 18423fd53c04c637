/*
 * Decodes hand-built, unescaped JT/T808 frames with the head parser and several body decoders, all
 * reading one `ByteBuf`. `DeCodeHead` is built first: it consumes the flag and header and reports
 * the body size. A body decoder then continues from the same reader index, so the head must be
 * parsed before the body. The tests also check how many bytes each decoder leaves in the buffer,
 * which shows where the next read would start.
 */
package com.zw.protocol.t808.coder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.adas.DriverVehicleWarning;
import com.zw.domain.msg.t808.adas.VehicleWarning;
import com.zw.domain.msg.t808.body.MultimediaSearchAck;
import com.zw.domain.msg.t808.body.ParamAck;
import com.zw.domain.msg.t808.body.PenetrateUp_13;
import com.zw.domain.msg.t808.body.Register;
import com.zw.domain.msg.t808.body.T808GpsInfo;
import com.zw.protocol.t808.coder.decode.DeCodeHead;
import com.zw.protocol.t808.coder.decode.body.DeMultimediaSearchAck;
import com.zw.protocol.t808.coder.decode.body.DeParamAck;
import com.zw.protocol.t808.coder.decode.body.DePenetrateUp_13;
import com.zw.protocol.t808.coder.decode.body.DeRegister;
import com.zw.protocol.t808.coder.decode.body.DeT808GpsInfo;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

/**
 * Uplink frames (already unescaped, as T808CheckDecoder hands them on) written by hand from the JT/T808-2013 layout.
 */
public class T808DecodeTest {

    /**
     * Spaces only make the hex readable and are removed before decoding. The bytes are wrapped
     * with the reader index at 0, so the first byte is the leading 7E flag.
     */
    private static ByteBuf hex(String s) {
        return Unpooled.wrappedBuffer(ByteBufUtil.decodeHexDump(s.replace(" ", "")));
    }

    @Test
    public void registerFrame() {
        // Body attribute 0x002D gives a length of 45: 2 province + 2 city + 5 maker + 20 model + 7
        // terminal id + 1 colour + 8 plate bytes.
        ByteBuf in = hex("7E 0100 002D 013912345678 0007"
                + " 002C 012C 5A57475053" // province 44, city 300, maker "ZWGPS"
                + " 543830382D58 0000000000000000000000000000" // model "T808-X", 20 bytes
                + " 41424331323334 01 BEA9413132333435" // terminal id "ABC1234", colour 1, plate GBK "京A12345"
                + " 00 7E");
        DeCodeHead head = new DeCodeHead(in);
        assertTrue(head.isValidity());
        assertEquals(Integer.valueOf(0x0100), head.getMsgID());
        assertEquals(Integer.valueOf(45), head.getBodySize());
        assertEquals(Integer.valueOf(0), head.getSubPackage());
        assertEquals(Integer.valueOf(0), head.getPackageSum());
        // The six BCD bytes give the twelve digits 013912345678. Only the single leading zero is
        // removed, leaving eleven digits.
        assertEquals("13912345678", head.getMobile()); // BCD 01 39 12 34 56 78, one leading 0 dropped
        assertEquals(Integer.valueOf(7), head.getMsgSN());

        // The body decoder starts where the head left the reader index and takes the body size to
        // find where the variable-length plate ends.
        Register r = (Register) new DeRegister(in, head.getBodySize()).getBody();
        assertEquals(Integer.valueOf(44), r.getProvinceId());
        assertEquals(Integer.valueOf(300), r.getCityId());
        assertEquals("ZWGPS", r.getVenderName());
        // The model field is 20 bytes, and the zero bytes after `T808-X` are not part of the
        // returned string.
        assertEquals("T808-X", r.getDeviceType());
        assertEquals("ABC1234", r.getDeviceImei());
        assertEquals(Integer.valueOf(1), r.getPlateColor());
        assertEquals("京A12345", r.getPlateLicense());
        // Reading the head and the 45-byte body leaves exactly the checksum 00 and the closing 7E
        // flag.
        assertEquals(2, in.readableBytes()); // checksum and flag left
    }

    @Test
    public void subPackageAndEncryptHead() {
        // attr 0x2403: bit13 sub-package, bits10-12 encrypt = 1 (RSA), body 3 bytes
        DeCodeHead head = new DeCodeHead(hex("7E 0801 2403 013912345678 0010 0002 0001 AABBCC 00 7E"));
        assertTrue(head.isValidity());
        assertEquals(Integer.valueOf(1), head.getSubPackage());
        assertEquals(Integer.valueOf(1), head.getEncrypt());
        assertEquals(Integer.valueOf(3), head.getBodySize());
        assertEquals(Integer.valueOf(2), head.getPackageSum());
        assertEquals(Integer.valueOf(1), head.getPackageNO());
        assertEquals(Integer.valueOf(16), head.getMsgSN());
        // announced length (5) does not match the 3 bytes present
        assertFalse(new DeCodeHead(hex("7E 0002 0005 013912345678 0001 AABBCC 00 7E")).isValidity());
    }

    @Test
    public void locationBody() {
        // Coordinates are in millionths of a degree: 0x0157FAFB = 22543099 reads as 22.543099.
        // Speed is in tenths: 0x025D = 605 reads as 60.5.
        ByteBuf in = hex("00000001 00000003" // alarm: emergency; status: ACC on, fixed, north, east
                + " 0157FAFB 06CC628C" // 22.543099, 114.057868
                + " 0032 025D 005A 240102030405" // altitude 50 m, 60.5 km/h, 90 degrees, 24-01-02 03:04:05
                + " 01 04 00003039 02 02 0064"); // mileage 1234.5 km, oil 100
        // The end limit is the writer index, so attachments are read until the buffer is
        // exhausted.
        T808GpsInfo gps = (T808GpsInfo) new DeT808GpsInfo(in, in.readerIndex() + in.readableBytes(), 2013).getBody();
        assertEquals(Long.valueOf(1), gps.getAlarm());
        assertEquals(Long.valueOf(3), gps.getStatus());
        assertEquals(22.543099, gps.getOriginalLatitude(), 1e-9);
        assertEquals(114.057868, gps.getOriginalLongitude(), 1e-9);
        assertEquals(Integer.valueOf(50), gps.getAltitude());
        assertEquals(60.5, gps.getSpeed(), 1e-9);
        assertEquals(Integer.valueOf(90), gps.getDirection());
        assertEquals("240102030405", gps.getTime());
        JSONArray attach = gps.getGpsAttachInfoList();
        assertEquals(2, attach.size());
        assertEquals(1234.5, attach.getJSONObject(0).getDoubleValue("mileage"), 1e-9);
        assertEquals(100, attach.getJSONObject(1).getIntValue("oil"));
        // Every byte of the body is consumed, attachments included.
        assertEquals(0, in.readableBytes());
    }

    @Test
    public void multimediaSearchAckKeepsItsItems() {
        String gps = " 00000000 00000003 0157FAFB 06CC628C 0032 025D 005A 240102030405";
        // After the answered serial number and the item count, each item is a 4-byte ID (0x64 =
        // 100, 0x65 = 101) and three one-byte fields, then a 28-byte location block. The second
        // item's middle byte, 02, is the way ID.
        ByteBuf in = hex("0009 0002 00000064 00 01 02" + gps + " 00000065 00 02 00" + gps); // answered SN 9, two items
        JSONArray items = ((MultimediaSearchAck) new DeMultimediaSearchAck(in, 2013).getBody()).getSearchDatas();
        assertEquals(2, items.size());
        assertEquals(101L, (long) items.getJSONObject(1).getLong("ID"));
        assertEquals(2, items.getJSONObject(1).getIntValue("wayID"));
        // Each item keeps its own decoded `T808GpsInfo` rather than a flat copy of its fields.
        assertEquals(22.543099, ((T808GpsInfo) items.getJSONObject(1).get("gpsInfo")).getOriginalLatitude(), 1e-9);
    }

    @Test
    public void adasParamAndSensorInfoKeepEachField() {
        // 0x0104 with the driver parameter 0xF465 (56 bytes 01..38: fatigue speed 27 after the 3 reserved bytes, yawn photo interval 55)
        // and the ADAS parameter 0xF464 (56 bytes): obstacle distance 20, speed 21, video time 22
        StringBuilder driver = new StringBuilder();
        // The driver block holds the bytes 1 to 56 in order, so each decoded value equals its own
        // position in the block.
        for (int b = 1; b <= 56; b++) {
            driver.append(String.format("%02X", b));
        }
        // The ADAS block adds up to 0x38 = 56 bytes: 3 + 2 + 2 + 4 + 4 + 4 + 1 + 5 (0x14 to 0x18),
        // then 31 bytes from 0x1E to 0x3C.
        ByteBuf in = hex("000A 02 0000F465 38" + driver + " 0000F464 38 010203 0004 0005 06070809 0000000A 0000000B 00 1415161718"
                + " 1E1F202122232425262728292A2B2C2D2E2F303132333435363738393A3B3C");
        // Each parameter is a 4-byte ID and a length byte. The ID chooses which warning object is
        // built inside the entry's value.
        JSONArray params = ((ParamAck) new DeParamAck(in, in.readableBytes()).getBody()).getParams();
        DriverVehicleWarning dvw = (DriverVehicleWarning) params.getJSONObject(0).getJSONObject("value").get("driverVehicleWarning");
        assertEquals(Integer.valueOf(27), dvw.getFatigueSpeed());
        assertEquals(Integer.valueOf(55), dvw.getYawnCameraTime());
        VehicleWarning vw = (VehicleWarning) params.getJSONObject(1).getJSONObject("value").get("vehicleWarning");
        assertEquals(Integer.valueOf(21), vw.getObstacleSpeed());
        assertEquals(Integer.valueOf(22), vw.getObstacleVideoTime());
        // The camera count 23 (0x17) is the byte after the video time, in the run that starts at
        // 0x14.
        assertEquals(Integer.valueOf(23), vw.getObstacleCameraNum());

        // 0x0900 F8 sensor information: sensor 0x41, its unique ID "U7" apart
        in = hex("F8 41 00 025A57 025031 024831 025331 025537 024339");
        JSONObject f8 = ((PenetrateUp_13) new DePenetrateUp_13(in, in.readableBytes()).getBody()).getSensorF8();
        assertEquals(0x41, f8.getIntValue("sensorID"));
        // The unique ID and the client code are the last two length-prefixed fields.
        assertEquals("U7", f8.getString("sensorUniqueID"));
        assertEquals("C9", f8.getString("clientCode"));
    }
}
