/*
 * Decodes a resource list reply: a 2-byte serial and a 4-byte declared count, then fixed-size
 * records, each read into a VideoResources and collected into the VideoResourcesList that getBody
 * returns.
 */
package com.zw.protocol.t808.coder.decode.body.video;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.video.VideoResources;
import com.zw.domain.msg.t808.video.VideoResourcesList;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台消息体类：音视频资源列表
 */
public class DeVideoResourcesList extends DeCodeBody {

    /** 单个音视频资源项的字节长度 */
    private static final int RESOURCE_ITEM_SIZE = 28;

    VideoResourcesList list = null;

    public DeVideoResourcesList(ByteBuf buf) {
        list = new VideoResourcesList();
        list.setMsgSn(CoderUtil.getShort(buf));
        list.setResourceCount(CoderUtil.getInt(buf));
        List<VideoResources> tempList = new ArrayList<>();
        // The loop stops at the declared count or when fewer than RESOURCE_ITEM_SIZE bytes remain,
        // so a count larger than the data received gives a shorter list; for example, a count of 5
        // with 60 bytes left reads two items and leaves 4.
        for (int i = 0;i<list.getResourceCount() && buf.readableBytes() >= RESOURCE_ITEM_SIZE;i++){
            VideoResources vr = new VideoResources();
            vr.setChannelNum(CoderUtil.getByte(buf));
            vr.setStartTime(CoderUtil.getBCDString(buf,6));
            vr.setEndTime(CoderUtil.getBCDString(buf,6));
            vr.setAlarm(CoderUtil.getLong(buf));
            vr.setVideoType(CoderUtil.getByte(buf));
            vr.setStreamType(CoderUtil.getByte(buf));
            vr.setStorageType(CoderUtil.getByte(buf));
            vr.setFileSize(CoderUtil.getInt(buf));
            tempList.add(vr);
        }
        list.setResourcesList(tempList);
    }

    @Override
    public T808MsgBody getBody() {
        return list;
    }
}
