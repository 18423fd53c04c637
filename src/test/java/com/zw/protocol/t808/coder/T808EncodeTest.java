/*
 * Encodes downlink heads and bodies with the T808EnCode classes and compares their hex dumps.
 * Domain objects are first copied through a JSON round trip into the type the encoder takes.
 * frame() sets the head's body size from the encoded body's readable bytes, then joins the head
 * and body hex with a bar. The tests cover the register ack, the general ack, sub-package heads,
 * phone number packing, a body copied between two classes by field name, and a 2011 parameter set
 * carrying a StationParam.
 */
package com.zw.protocol.t808.coder;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.standby.StationParam;
import com.zw.domain.msg.t808.T808MsgHead;
import com.zw.domain.msg.t808.body.MultimediaAck_11;
import com.zw.domain.msg.t808.body.MultimediaAck_13;
import com.zw.domain.msg.t808.body.PlantGeAck;
import com.zw.domain.msg.t808.body.RegisterAck;
import com.zw.domain.msg.t808.body.SetParam_11;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.t808.coder.encode.T808EnCodeHead;
import com.zw.protocol.t808.coder.encode.body.EnMultimediaAck_13;
import com.zw.protocol.t808.coder.encode.body.EnNoBodyMsg;
import com.zw.protocol.t808.coder.encode.body.EnPlantGeAck;
import com.zw.protocol.t808.coder.encode.body.EnRegisterAck;
import com.zw.protocol.t808.coder.encode.body.EnSetParam_11;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;

/**
 * Downlink head and body encoders. Head and body are copied through JSON as T808MsgEncoder does;
 * the checksum, escaping and 0x7E framing are done by T808MsgEncoder (protocol/t808/coder/factory), not tested here.
 */
public class T808EncodeTest {

    private static String hex(ByteBuf buf) {
        return ByteBufUtil.hexDump(buf).toUpperCase();
    }

    private static <T> T copy(Object o, Class<T> type) {
        // The round trip copies fields by matching name, which is how MultimediaAck_11's values
        // reach a MultimediaAck_13.
        return JSON.parseObject(JSON.toJSONString(o), type);
    }

    /** head + body as T808MsgEncoder joins them (without checksum and flags) */
    private static String frame(int msgID, String mobile, int sn, T808EnCodeBody enBody) {
        // The body is encoded first so that its length is known when the head is built.
        ByteBuf body = enBody.getBuf();
        T808EnCodeHead head = copy(new T808MsgHead(msgID, mobile, sn), T808EnCodeHead.class);
        head.setBodySize(body.readableBytes());
        return hex(head.getBuf()) + "|" + hex(body);
    }

    @Test
    public void registerAck() {
        RegisterAck ack = copy(new RegisterAck(7, 0, "AUTH123"), RegisterAck.class);
        // Attribute 000A is the 10-byte body: serial 0007, result 00, then the seven ASCII bytes
        // of AUTH123.
        assertEquals("8100000A0139123456780001|0007" + "00" + "41555448313233",
                frame(0x8100, "13912345678", 1, new EnRegisterAck(ack)));
        // authCode is written only when set
        assertEquals("810000030139123456780002|0007" + "01",
                frame(0x8100, "13912345678", 2, new EnRegisterAck(copy(new RegisterAck(7, 1, null), RegisterAck.class))));
    }

    @Test
    public void generalAck() {
        PlantGeAck ack = new PlantGeAck();
        ack.setMsgSNACK(0x1234);
        ack.setMsgIDACK(0x0200);
        ack.setRegRet(0);
        // Serial 42 is written as 002A in the head. The body is acked serial 1234, acked id 0200
        // and result 00.
        assertEquals("80010005013912345678002A|1234020000",
                frame(0x8001, "13912345678", 42, new EnPlantGeAck(copy(ack, PlantGeAck.class))));
    }

    @Test
    public void headSubPackageAndPhone() {
        T808MsgHead h = new T808MsgHead(0x0801, "013912345678", 0xFFFF);
        h.setBodySize(1000);
        h.setPackageSum(3);
        h.setPackageNO(2);
        // attr = 1000 | 0x2000, then package total and number
        assertEquals("080123E8013912345678FFFF00030002", hex(copy(h, T808EnCodeHead.class).getBuf()));
        // 13-digit numbers keep "1" + the last 10 digits; shorter ones are left-padded to 12 BCD digits
        T808EnCodeHead h13 = copy(new T808MsgHead(0x8001, "1064812345678", null), T808EnCodeHead.class);
        // 1064812345678 becomes 1 plus 4812345678, padded to BCD 01 48 12 34 56 78; a null serial
        // is written as 0000.
        assertEquals("80010000014812345678" + "0000", hex(h13.getBuf()));
        assertEquals("80010000000000012345" + "0000",
                hex(copy(new T808MsgHead(0x8001, "12345", 0), T808EnCodeHead.class).getBuf()));
    }

    @Test
    public void bodiesCopiedByName() {
        MultimediaAck_11 ack11 = new MultimediaAck_11();
        ack11.setMsgSNACK(5);
        ack11.setID(0x01020304);
        ack11.setSum(2);
        ack11.setReturnIDs(JSONArray.parseArray("[1,3]"));
        MultimediaAck_13 ack13 = copy(ack11, MultimediaAck_13.class);
        // Output is ID 01020304, sum 02, then each return ID as two bytes, 0001 and 0003.
        assertEquals("0102030402" + "00010003", hex(new EnMultimediaAck_13(ack13).getBuf()));
        assertEquals(0, new EnNoBodyMsg().getBuf().readableBytes());
    }

    @Test
    public void setParam2011WithStationParam() {
        StationParam station = new StationParam();
        station.setRequiteTime("00:00:01");
        station.setLocationNumber(-1);
        station.setLocationPattern(255);
        station.setLocationTimeNum(0);
        JSONObject item = new JSONObject();
        item.put("paramId", 0xF308);
        item.put("paramLength", 0x0F);
        item.put("paramValue", station);
        SetParam_11 p = new SetParam_11();
        p.setParametersCount(1);
        p.setPackageSum(1);
        p.setParamItems(new JSONArray());
        p.getParamItems().add(item);
        String body = hex(new EnSetParam_11(copy(p, SetParam_11.class)).getBuf());
        // count, package count, id, len 15, sync time, number, pattern, [6-byte BCD station time], time count
        assertEquals(2 + 5 + 15, body.length() / 2);
        // Count 01, package count 01, id 0000F308 in four bytes, length 0F, then 000001 for
        // 00:00:01, -1 as FFFFFFFF and 255 as FF.
        assertEquals("0101" + "0000F3080F" + "000001" + "FFFFFFFF" + "FF", body.substring(0, 30));
        // Hex chars 30 to 41 are the 6-byte station time, which is not checked; from char 42 comes
        // the last byte, the time count 0, making 22 bytes in all.
        assertEquals("00", body.substring(42));
    }
}
