/*
 * Decodes an ID authentication report whose number of positions is given in the frame. After
 * util.parse fills util.stb, onDecode reads seven header fields and uses the count field to read
 * that many 12-field positions. It then reads mileage, four reserved fields, the send time and the
 * count into an IDAuthentication bean, which toJson returns as "parm" with stb[0] as "head".
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.GpsGvPosition;
import com.zw.domain.msg.gv.body.IDAuthentication;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * ID认证
 * @ClassName IDAuthenticationRESP
 */
public class IDAuthenticationRESP implements DecoderServer {

    GpsGvDeviceUtil util = new GpsGvDeviceUtil();

    IDAuthentication enpty = new IDAuthentication();

    JSONObject msg = new JSONObject();

    int i = 1;

    @Override
    public boolean onDecode(ByteBuf buf) {
        util.parse(buf);
        this.enpty.setProtocolVersion(this.util.stb[this.i++]);
        this.enpty.setUniqueID(this.util.stb[this.i++]);
        this.enpty.setDeviceName(this.util.stb[this.i++]);
        this.enpty.setReserved1(this.util.stb[this.i++]);
        this.enpty.setId(this.util.stb[this.i++]);
        this.enpty.setIdReportType(this.util.stb[this.i++]);
        this.enpty.setNumber(this.util.stb[this.i++]);
        List<GpsGvPosition> list = new ArrayList<>();
        // The count comes from index 7 and is parsed as a decimal int. A non-numeric value makes
        // Integer.parseInt throw, and zero or less reads no positions. For example, "2" reads
        // positions at 8 and 20 and leaves i at 32, so mileage is index 32 and the count field
        // ends at 38.
        if(Integer.parseInt(this.enpty.getNumber()) > 0){
            for(int j =0 ; j < Integer.parseInt(this.enpty.getNumber()) ; j++){
                list.add(this.util.getPosition(this.util,this.i));
                this.i +=12;
            }
        }
        // The list is set even when empty, so positions is never null after decoding.
        this.enpty.setPositions(list);
        this.enpty.setMileage(this.util.stb[this.i++]);
        this.enpty.setReserved3(this.util.stb[this.i++]);
        this.enpty.setReserved4(this.util.stb[this.i++]);
        this.enpty.setReserved5(this.util.stb[this.i++]);
        this.enpty.setReserved6(this.util.stb[this.i++]);
        this.enpty.setSendTime(CoderUtil.getUTCToBeijing(this.util.stb[this.i++]));
        this.enpty.setCountNumber(this.util.stb[this.i++]);
        return true;
    }

    @Override
    public JSONObject toJson() {
        this.msg.put("head", this.util.stb[0]);
        String json = JSONObject.toJSONString(this.enpty);
        this.msg.put("parm", JSONObject.parseObject(json));
        return this.msg;
    }
}
