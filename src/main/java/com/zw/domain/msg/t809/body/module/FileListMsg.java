/*
 * Message body holding a list of FileList entries. The list reference is stored as given, may be
 * null and is not copied.
 */
package com.zw.domain.msg.t809.body.module;

import java.util.List;

import lombok.Data;

/**
 * 上传车辆监控视频文件列表集合
 **/
@Data
public class FileListMsg extends MainModule {
    private List<FileList> fileList;

    public List<FileList> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileList> fileList) {
        this.fileList = fileList;
    }


}
