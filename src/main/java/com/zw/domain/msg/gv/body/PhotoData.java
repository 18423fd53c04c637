/*
 * Carries one frame of a photo transfer: camera ID, photo time, total frames, current frame index,
 * and the frame data with its declared length, all as strings.
 */
package com.zw.domain.msg.gv.body;

import lombok.Data;

@Data
public class PhotoData extends BaseEntity {
    private String cameraID;
    private String reserved1;
    private String photoTime;
    private String totalFrames;
    private String currentFrameIndex;
    private String photoDataLength;
    private String photoData;
    private String reserved2;
    private String reserved3;
    private String reserved4;
    private String reserved5;
    private String reserved6;
}
