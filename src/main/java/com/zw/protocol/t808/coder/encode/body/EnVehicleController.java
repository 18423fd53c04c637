/*
 * Encodes a vehicle control body into a new Netty buffer. Type 0xF3 gets a multi-byte layout, and
 * any other or null type produces a single byte taken from the sign value.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.VehicleController;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnVehicleController extends T808EnCodeBody {
    private VehicleController controller;

    public EnVehicleController(VehicleController callback){
        this.controller = callback;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();

        // The null check comes first because comparing a null Integer with 0xF3 would unbox it and
        // throw.
        if(controller.getType() != null && controller.getType() == 0xF3){
            body.writeByte(controller.getType());
            body.writeByte(controller.getSensorId());
            body.writeByte(5);
            body.writeShort(controller.getControlBits());
            body.writeShort(controller.getControlStauts());
            body.writeByte(controller.getIoControl());
        }else{
            body.writeByte(controller.getSign());
        }

        return body;
    }
}
