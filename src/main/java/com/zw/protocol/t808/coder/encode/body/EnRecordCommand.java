/*
 * Encodes a RecordCommand as a command byte, a two-byte time, a save-sign byte and a frequency
 * byte, a fixed five-byte body.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.RecordCommand;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnRecordCommand extends T808EnCodeBody {

    private RecordCommand command;

    public EnRecordCommand(RecordCommand command) {
        this.command = command;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeByte(command.getCommand());
        // Time is the only two-byte field; each of the other three values keeps only its low 8
        // bits.
        body.writeShort(command.getTime());
        body.writeByte(command.getSaveSign());
        body.writeByte(command.getFrequency());
        return body;
    }

}
