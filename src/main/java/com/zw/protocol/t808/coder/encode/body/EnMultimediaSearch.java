/*
 * Encodes a MultimediaSearch request as three single bytes (type, way ID, event code), followed by
 * the start and end times converted by CoderUtil.stringToBcd.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.MultimediaSearch;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnMultimediaSearch extends T808EnCodeBody {

    private MultimediaSearch search;

    public EnMultimediaSearch(MultimediaSearch search) {
        this.search = search;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeByte(search.getType());
        body.writeByte(search.getWayID());
        body.writeByte(search.getEventCode());
        // The times carry no length prefix, so each takes whatever width stringToBcd returns for
        // its string.
        body.writeBytes(CoderUtil.stringToBcd(search.getStartTime()));
        body.writeBytes(CoderUtil.stringToBcd(search.getEndTime()));
        return body;
    }

}
