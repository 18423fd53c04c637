/*
 * Reply module returning a result code and the video files that were found.
 */
package com.zw.domain.msg.t809.body.module;

import java.util.List;

import lombok.Data;

@Data
public class RealVideoFileListReqAck extends MainModule {

    //0：客户端请求后超时
    //1成功
    //2服务器没有资源
    private Integer result;

    private List<FileList> fileList;
}
