/*
 * Lombok-generated data holder for a file-transfer request reply's result and block count.
 */
package com.zw.domain.msg.t809.body.module;

import lombok.Data;

@Data
public class FileListMsgAck extends MainModule{
    private Integer result;//下发文件传输请求的结果，0：禁止传输，1：允许传输
    private Integer itemNumber;//传输参数数据块数量
}
