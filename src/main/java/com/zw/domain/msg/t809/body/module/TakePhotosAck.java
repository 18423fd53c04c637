package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** 拍照应答信息 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class TakePhotosAck extends MainModule {
    /** 应答标志 0-成功，1-通道号不存在，2-无指定镜头，3- 存储设备无法连接，4-存储设备空间不足，5-图像获取失败，6-指令发送失败，7-车辆上电失败，8-车辆发动机未启动  */
   private Integer photoRspFlag;
   /** 相机拍照时车辆gnss信息 */
   private VehicleGps gnssData;
   /**镜头ID*/
   private Integer lensId;
   /** 照片数据长度 */
   private Integer photoLen;
   /** 拍摄图像时的画幅大小 0-5：320*240；6-11：640*480 */
   private Integer sizeType;
   /**	照片格式	1-jpeg格式，2-tiff格式，3-msg格式，100-avi格式*/
   private Integer type;
   /** 照片文件 */
   private byte[] photo;
}
