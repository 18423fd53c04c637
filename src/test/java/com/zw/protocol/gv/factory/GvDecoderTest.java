/*
 * Feeds hand-built comma-separated ASCII frames to the GV decoder. Each test checks that the
 * report type after the `+XXX:` prefix picks the message ID and the parm layout, including the
 * case where nothing is picked. The last test sets `GpsGvDeviceUtil.stb` to the split fields and
 * reads one position block from a start index, so it covers the shared position parser on its own.
 */
package com.zw.protocol.gv.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.GpsGvPosition;

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Frames as the server's frame decoder hands them on (the $ stripped), in the field order of each decoder. */
public class GvDecoderTest {

    private static final String IMEI = "860000000000002";
    /**
     * One position block of twelve fields: coordinates at the fifth and sixth, a UTC time, then
     * MCC, MNC, LAC and cell ID, and a trailing field of 00.
     */
    private static final String POSITION = "1,52.3,90,52.0,116.397128,39.916527,20240101083000,0460,0000,18d8,6a5b,00";
    /**
     * Two filled cell entries, then empty fields that stand for the unused cell slots of the GTLBS
     * report.
     */
    private static final String CELLS = "0460,0000,18d8,6a5b,40,,0460,0000,18d8,6a5c,35,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,";

    /**
     * Copies the text into a new buffer, so each call decodes an independent frame.
     */
    private static JSONObject decode(String frame) {
        return new GvDecoder().onDecode(Unpooled.copiedBuffer(frame, StandardCharsets.US_ASCII));
    }

    @Test
    public void dispatchByHead() {
        // The third field after the device name is 2, so two position blocks follow back to back.
        JSONObject fri = decode("+BUFF:GTFRI,0E0102," + IMEI + ",GV320,12400,10,2," + POSITION + "," + POSITION
                + ",2000.0,00000:00:00,,,100,210000,,,,20240101083005,0A1B");
        assertEquals(4163, (int) fri.getInteger("msgID"));
        JSONObject parm = fri.getJSONObject("parm");
        assertEquals(2, parm.getJSONArray("positions").size());
        assertEquals("210000", parm.getString("deviceStatus"));
        // The send time 20240101083005 UTC becomes 240101163005: the year is cut to two digits and
        // eight hours are added.
        assertEquals("240101163005", parm.getString("sendTime"));

        // the temperature report keeps its own msgID, apart from the cell report GTLBS (4357)
        JSONObject tmp = decode("+RESP:GTTMP,0E0102," + IMEI + ",GV320,,12400,10,1," + POSITION
                + ",2000.0,00000:00:00,,,,,,,,28FF,,0190,20240101083005,0A1B");
        assertEquals(4392, (int) tmp.getInteger("msgID"));
        assertEquals("0190", tmp.getJSONObject("parm").getString("temperatureSensorDeviceData"));
        // Two cell entries are filled, and the signal strength field comes after the whole cell
        // block.
        JSONObject lbs = decode("+RESP:GTLBS,440100," + IMEI + ",GL530,1,0,90,300,,,,0001," + CELLS + ",20,0,20240101083005,0A1B");
        assertEquals(4357, (int) lbs.getInteger("msgID"));
        assertEquals("6a5c", lbs.getJSONObject("parm").getJSONArray("lbs").getJSONObject(1).getString("cellid"));
        assertEquals("20", lbs.getJSONObject("parm").getString("csqrssi"));

        JSONObject hbd = decode("+ACK:GTHBD,0E0102," + IMEI + ",GV320,20240101083005,0A1C");
        assertEquals(4216, (int) hbd.getInteger("msgID"));
        assertEquals("0A1C", hbd.getJSONObject("parm").getString("countNumber"));
        assertEquals("0F2A", decode("+ACK:GTBSI,0E0102," + IMEI + ",GV320,0F2A,20240101083005,0A1D").getJSONObject("parm").getString("serialNumber"));

        // An unknown report type and a frame with nothing before the type both decode to null
        // rather than throwing.
        assertNull(decode("+RESP:GTXYZ,0E0102," + IMEI + ",GV320,20240101083005,0A1E"));
        assertNull(decode("GTFRI,0E0102," + IMEI));
    }

    @Test
    public void realtimeQuery44KeepsBothReportModes() {
        StringBuilder frame = new StringBuilder("+RESP:GTALL,440100");
        // Field 0 is `+RESP:GTALL` and field 1 is `440100`, so field k holds "vk". Each asserted
        // value therefore names the index the decoder read it from.
        for (int k = 2; k < 170; k++) {
            frame.append(",v").append(k);
        }
        JSONObject parm = decode(frame.toString()).getJSONObject("parm");
        assertEquals("v13", parm.getString("reportMode")); // after SRI
        // Field 143 is the last of the LSA block, after the four fences.
        assertEquals("v143", parm.getString("reportMode2")); // the last of the LSA block, after the four fences
    }

    @Test
    public void positionFields() {
        GpsGvDeviceUtil util = new GpsGvDeviceUtil();
        // Fields 0 to 6 are the head, version, IMEI, device name and three report fields, so the
        // position block starts at field 7.
        util.stb = ("+RESP:GTFRI,0E0102," + IMEI + ",GV320,12400,10,1," + POSITION + ",20240101083005,0A1B").split(",");
        GpsGvPosition p = util.getPosition(util, 7);
        // WGS-84 to GCJ-02 with 6 decimals, the terminal's own values kept; UTC to Beijing time
        assertEquals("39.917931", p.getLatitude());
        assertEquals("116.403372", p.getLongitude());
        assertEquals("39.916527", p.getOriginalLatitude());
        assertEquals("240101163000", p.getTime());
        assertEquals("GV320", p.getTerminalVersion());
        assertEquals("00", p.getReserved());
        // This GV320 frame has no mileage value.
        assertNull(p.getMileage());
        assertEquals("18d8", p.getLbsList().get(0).getLac());

        // GL300 (1A): the last field of the block is the mileage; no fix: no coordinates, the send time stands in
        util.stb = ("+RESP:GTFRI,1A0102," + IMEI + ",GL300,0,0,1,0,,,,,,,0460,0000,18d8,6a5b,12.5,20240101083005,0A1B").split(",");
        p = util.getPosition(util, 7);
        assertEquals("12.5", p.getMileage());
        assertNull(p.getLatitude());
        assertEquals("240101163005", p.getTime());
        assertEquals("GL300", p.getTerminalVersion());
    }
}
