/*
 * Builds a driving recorder command frame: a 6-byte header from DriverRecord fields, a data block
 * chosen by the command word, and a trailing XOR check byte. getBuf runs setData and then
 * setCheckCode, in that order, because the check covers every byte written before it. Unlike the
 * body encoders, it has no protocolVersions, and len comes from the caller instead of being worked
 * out from the data written.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.body.DriverRecord;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnDriverRecord {

    private DriverRecord driverRecord;

    public EnDriverRecord(DriverRecord driverRecord) {
        this.driverRecord = driverRecord;
    }

    public ByteBuf getBuf() {
        ByteBuf record = Unpooled.buffer();
        // The header is a 2-byte tag, the command byte, a 2-byte length and the keep byte.
        record.writeShort(driverRecord.getTag());
        record.writeByte(driverRecord.getCW());
        record.writeShort(driverRecord.getLen());
        record.writeByte(driverRecord.getKeep());
        setData(record);
        setCheckCode(record);
        return record;
    }

    private void setData(ByteBuf record) {
        JSONObject msg = null;
        // Each case casts getData to a JSONObject and writes its fields; a command word with no
        // case writes no data, so the frame is then only the header plus the check byte.
        switch (driverRecord.getCW()) {
            case 0x08:
            case 0x09:
            case 0x10:
            case 0x11:
            case 0x12:
            case 0x13:
            case 0x14:
            case 0x15:
                msg = (JSONObject) driverRecord.getData();
                String startTime = msg.getString("startTime");
                String endTime = msg.getString("endTime");
                int maxSum = msg.getInteger("maxSum");
                record.writeBytes(CoderUtil.stringToBcd(startTime));
                record.writeBytes(CoderUtil.stringToBcd(endTime));
                // The cast and writeShort keep only the low 16 bits of maxSum.
                record.writeShort((short) maxSum);
                break;
            case 0x82:
                msg = (JSONObject) driverRecord.getData();
                String vehicleID = msg.getString("vehicleID");
                String plateNumber = msg.getString("plateNumber");
                String plateType = msg.getString("plateType");
                // These strings use the platform default charset and have no length prefix; fixed
                // runs of zero bytes follow the plate number (three) and the plate type (four).
                record.writeBytes(vehicleID.getBytes());
                record.writeBytes(plateNumber.getBytes());
                record.writeByte(0x00);
                record.writeByte(0x00);
                record.writeByte(0x00);
                record.writeBytes(plateType.getBytes());
                record.writeByte(0x00);
                record.writeByte(0x00);
                record.writeByte(0x00);
                record.writeByte(0x00);
                break;
            case 0x83:
                msg = (JSONObject) driverRecord.getData();
                String time = msg.getString("Time");
                record.writeBytes(CoderUtil.stringToBcd(time));
                break;
            case 0x84:
                msg = (JSONObject) driverRecord.getData();
                String data = msg.getString("data");
                record.writeBytes(data.getBytes());
                break;
            case 0xC2:
                msg = (JSONObject) driverRecord.getData();
                time = msg.getString("Time");
                record.writeBytes(CoderUtil.stringToBcd(time));
                break;
            case 0xC3:
                msg = (JSONObject) driverRecord.getData();
                time = msg.getString("Time");
                record.writeBytes(CoderUtil.stringToBcd(time));
                int pulse = msg.getInteger("pulse");
                record.writeShort((short) pulse);
                break;
            case 0xC4:
                msg = (JSONObject) driverRecord.getData();
                String sysTime = msg.getString("sysTime");
                String installTime = msg.getString("installTime");
                String mileage = msg.getString("mileage");
                String mileageSum = msg.getString("mileageSum");
                record.writeBytes(CoderUtil.stringToBcd(sysTime));
                record.writeBytes(CoderUtil.stringToBcd(installTime));
                record.writeBytes(CoderUtil.stringToBcd(mileage));
                record.writeBytes(CoderUtil.stringToBcd(mileageSum));
                break;
        }
    }

    // 逐字节异或得到校验码并追加到末尾
    private void setCheckCode(ByteBuf record) {
        byte[] bytes = new byte[record.readableBytes()];
        record.readBytes(bytes);
        // The first byte always exists because the 6-byte header precedes it; for example, the
        // bytes 0x55 and 0x7A XOR to 0x2F.
        int b = bytes[0];
        for (int i = 1; i < bytes.length; i++) {
            // The bytes are sign-extended to int, but XOR still keeps the low 8 bits correct, and
            // writeByte writes only those bits.
            b = b ^ bytes[i];
        }
        // readBytes moved the reader past every byte, so rewinding here lets the caller read the
        // whole frame, including the check byte appended next.
        record.readerIndex(0);
        record.writeByte(b);
    }
}
