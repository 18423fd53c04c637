/*
 * Picks the body encoder for an outgoing message under the 2013 edition of the 808 protocol, using
 * the message id. It follows the same pattern as the 2011 table: each case turns the caller's
 * object into a typed bean through a fastjson write-then-read, then wraps that bean in its
 * encoder. Beyond the 2011 ids, it also handles the no-body location query 0x8201 and the 0x9xxx
 * real-time audio and video, playback, resource-list, pan-tilt and file-upload commands, plus
 * 0x8B30. Parameter setting and pass-through take their bean and encoder from the F3 packages. Ids
 * with no case return null.
 */
package com.zw.protocol.t808.coder.factory;

import com.alibaba.fastjson.JSON;
import com.zw.domain.msg.t808.F3.PenetrateDown_13;
import com.zw.domain.msg.t808.F3.SetParam_13;
import com.zw.domain.msg.t808.body.AlarmAck;
import com.zw.domain.msg.t808.body.CallBack;
import com.zw.domain.msg.t808.body.DeleteArea;
import com.zw.domain.msg.t808.body.DeviceController;
import com.zw.domain.msg.t808.body.DeviceUpload;
import com.zw.domain.msg.t808.body.InfoMsg_13;
import com.zw.domain.msg.t808.body.InterimTrace;
import com.zw.domain.msg.t808.body.MediaStorage;
import com.zw.domain.msg.t808.body.MultimediaAck_13;
import com.zw.domain.msg.t808.body.MultimediaSearch;
import com.zw.domain.msg.t808.body.MultimediaUpload;
import com.zw.domain.msg.t808.body.OneMultimediaUp;
import com.zw.domain.msg.t808.body.Photograph;
import com.zw.domain.msg.t808.body.PlantGeAck;
import com.zw.domain.msg.t808.body.PlatformRSAKey;
import com.zw.domain.msg.t808.body.QueryParams;
import com.zw.domain.msg.t808.body.RecordCommand;
import com.zw.domain.msg.t808.body.RegisterAck;
import com.zw.domain.msg.t808.body.ReissueSubpackage;
import com.zw.domain.msg.t808.body.SendQuiz;
import com.zw.domain.msg.t808.body.SendTxt;
import com.zw.domain.msg.t808.body.SetCircularArea_13;
import com.zw.domain.msg.t808.body.SetEvent_13;
import com.zw.domain.msg.t808.body.SetInfoMenu_13;
import com.zw.domain.msg.t808.body.SetLine_13;
import com.zw.domain.msg.t808.body.SetPhoneBook_13;
import com.zw.domain.msg.t808.body.SetPolygonArea_13;
import com.zw.domain.msg.t808.body.SetRectangleArea_13;
import com.zw.domain.msg.t808.body.TravelRecordCM;
import com.zw.domain.msg.t808.body.VehicleController;
import com.zw.domain.msg.t808.body.VideoCapture;
import com.zw.domain.msg.t808.video.CloudControl;
import com.zw.domain.msg.t808.video.CloudRotateControl;
import com.zw.domain.msg.t808.video.FileUploadControl;
import com.zw.domain.msg.t808.video.RealTranmission;
import com.zw.domain.msg.t808.video.RealTranmissionControl;
import com.zw.domain.msg.t808.video.RemotePlayback;
import com.zw.domain.msg.t808.video.RemotePlaybackControl;
import com.zw.domain.msg.t808.video.VideoResources;
import com.zw.domain.msg.t808.video.VideoStateNotice;
import com.zw.handle.DeviceManager;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.t808.coder.encode.body.EnAlarmAck;
import com.zw.protocol.t808.coder.encode.body.EnCallBack;
import com.zw.protocol.t808.coder.encode.body.EnDeleteArea;
import com.zw.protocol.t808.coder.encode.body.EnDeviceController;
import com.zw.protocol.t808.coder.encode.body.EnDeviceUpload;
import com.zw.protocol.t808.coder.encode.body.EnInfoMsg_13;
import com.zw.protocol.t808.coder.encode.body.EnInterimTrace;
import com.zw.protocol.t808.coder.encode.body.EnMediaStorage;
import com.zw.protocol.t808.coder.encode.body.EnMultimediaAck_13;
import com.zw.protocol.t808.coder.encode.body.EnMultimediaSearch;
import com.zw.protocol.t808.coder.encode.body.EnMultimediaUpload;
import com.zw.protocol.t808.coder.encode.body.EnNoBodyMsg;
import com.zw.protocol.t808.coder.encode.body.EnOneMultimediaUp;
import com.zw.protocol.t808.coder.encode.body.EnPhotograph;
import com.zw.protocol.t808.coder.encode.body.EnPlantGeAck;
import com.zw.protocol.t808.coder.encode.body.EnPlatformRSAKey;
import com.zw.protocol.t808.coder.encode.body.EnQueryParams;
import com.zw.protocol.t808.coder.encode.body.EnRecordCommand;
import com.zw.protocol.t808.coder.encode.body.EnRegisterAck;
import com.zw.protocol.t808.coder.encode.body.EnReissueSubpackage;
import com.zw.protocol.t808.coder.encode.body.EnSendQuiz;
import com.zw.protocol.t808.coder.encode.body.EnSendTxt;
import com.zw.protocol.t808.coder.encode.body.EnSetCircularArea_13;
import com.zw.protocol.t808.coder.encode.body.EnSetEvent_13;
import com.zw.protocol.t808.coder.encode.body.EnSetInfoMenu_13;
import com.zw.protocol.t808.coder.encode.body.EnSetLine_13;
import com.zw.protocol.t808.coder.encode.body.EnSetPhoneBook_13;
import com.zw.protocol.t808.coder.encode.body.EnSetPolygonArea_13;
import com.zw.protocol.t808.coder.encode.body.EnSetRectangleArea_13;
import com.zw.protocol.t808.coder.encode.body.EnTravelRecord;
import com.zw.protocol.t808.coder.encode.body.EnTravelRecordCM;
import com.zw.protocol.t808.coder.encode.body.EnVehicleController;
import com.zw.protocol.t808.coder.encode.body.EnVideoCapture;
import com.zw.protocol.t808.coder.encode.body.F3.EnPenetrateDown_13;
import com.zw.protocol.t808.coder.encode.body.F3.EnSetParam_13;
import com.zw.protocol.t808.coder.encode.body.video.EnCloudControl;
import com.zw.protocol.t808.coder.encode.body.video.EnCloudRotateControl;
import com.zw.protocol.t808.coder.encode.body.video.EnFileUploadControl;
import com.zw.protocol.t808.coder.encode.body.video.EnRealTranmission;
import com.zw.protocol.t808.coder.encode.body.video.EnRealTranmissionControl;
import com.zw.protocol.t808.coder.encode.body.video.EnRemotePlayback;
import com.zw.protocol.t808.coder.encode.body.video.EnRemotePlaybackControl;
import com.zw.protocol.t808.coder.encode.body.video.EnVideoResources;
import com.zw.protocol.t808.coder.encode.body.video.EnVideoStateNotice;

/**
 * 808(2013)编码器
 */
public class T808Encoder_13
        extends T808MsgEncoder {

    /**
     * Passes the protocol version and device manager to T808MsgEncoder. This subclass holds no
     * fields of its own.
     */
    public T808Encoder_13(Integer protocolVersions, DeviceManager deviceManager){
        super(protocolVersions,deviceManager);
    }

    /**
     * <p>
     * 方法根据消息id和对象数据转换获取消息体的类的实例
     *
     * @param body  消息bean对象
     * @param msgID 消息id
     * @return 消息体编码对象, 不支持的消息id返回null
     */
    @Override
    protected T808EnCodeBody convertBodyById(Object body, Integer msgID) {
        // Unboxing msgID for the switch throws NullPointerException when it is null. The compiler
        // refuses a repeated case label, so each id here resolves to exactly one encoder type.
        switch (msgID) {
            //平台通用应答
            case 0x8001:
                // Writing body to JSON and parsing it back as PlantGeAck accepts any object with
                // matching property names, such as a map or another bean. The encoder then works
                // on the freshly parsed bean, not on the caller's instance.
                return new EnPlantGeAck(JSON.parseObject(JSON.toJSONString(body), PlantGeAck.class));

            //终端注册应答
            case 0x8100:
                return new EnRegisterAck(JSON.parseObject(JSON.toJSONString(body), RegisterAck.class));

            //设置电话本
            case 0x8401:
                // Phone book, multimedia ack, circle, rectangle and polygon areas, events, lines,
                // info service and info menu use the _13 bean and encoder pairs in place of the
                // 2011 _11 types. The remaining non-video cases reuse the classes shared with the
                // 2011 table.
                return new EnSetPhoneBook_13(JSON.parseObject(JSON.toJSONString(body), SetPhoneBook_13.class));

            //重传包
            case 0x8003:
                return new EnReissueSubpackage(JSON.parseObject(JSON.toJSONString(body), ReissueSubpackage.class));

            //存储多媒体数据检索
            case 0x8802:
                return new EnMultimediaSearch(JSON.parseObject(JSON.toJSONString(body), MultimediaSearch.class));

            //提问下发
            case 0x8302:
                return new EnSendQuiz(JSON.parseObject(JSON.toJSONString(body), SendQuiz.class));

            //存储多媒体数据上传
            case 0x8803:
                return new EnMultimediaUpload(JSON.parseObject(JSON.toJSONString(body), MultimediaUpload.class));

            //录音开始命令
            case 0x8804:
                return new EnRecordCommand(JSON.parseObject(JSON.toJSONString(body), RecordCommand.class));

            //多媒体上传应答
            case 0x8800:
                return new EnMultimediaAck_13(JSON.parseObject(JSON.toJSONString(body), MultimediaAck_13.class));


            //查询指定终端参数
            case 0x8106:
                return new EnQueryParams(JSON.parseObject(JSON.toJSONString(body), QueryParams.class));

            //下发终端升级包
            case 0x8108:
                return new EnDeviceUpload(JSON.parseObject(JSON.toJSONString(body), DeviceUpload.class));


            //设置圆形区域
            case 0x8600:
                return new EnSetCircularArea_13(JSON.parseObject(JSON.toJSONString(body),
                        SetCircularArea_13.class));

            //删除圆形区域
            case 0x8601:
                // Circle, rectangle, polygon and route deletion (0x8601, 0x8603, 0x8605, 0x8607)
                // all go through DeleteArea and EnDeleteArea. The same bean layout therefore
                // serves all four ids.
                return new EnDeleteArea(JSON.parseObject(JSON.toJSONString(body), DeleteArea.class));


            //文本信息下发
            case 0x8300:
                return new EnSendTxt(JSON.parseObject(JSON.toJSONString(body), SendTxt.class));

            //事件设置
            case 0x8301:
                return new EnSetEvent_13(JSON.parseObject(JSON.toJSONString(body), SetEvent_13.class));


            //设置多边形区域
            case 0x8604:
                return new EnSetPolygonArea_13(JSON.parseObject(JSON.toJSONString(body),
                        SetPolygonArea_13.class));

            //删除多边形区域
            case 0x8605:
                return new EnDeleteArea(JSON.parseObject(JSON.toJSONString(body), DeleteArea.class));

            //设置矩形区域
            case 0x8602:
                return new EnSetRectangleArea_13(JSON.parseObject(JSON.toJSONString(body),
                        SetRectangleArea_13.class));

            //删除矩形区域
            case 0x8603:
                return new EnDeleteArea(JSON.parseObject(JSON.toJSONString(body), DeleteArea.class));

            //位置信息查询(无消息体)
            case 0x8201:
                // This is the only case that never reads body. EnNoBodyMsg is built with no
                // arguments, so whatever the caller passes, null included, has no effect. In the
                // 2011 table this id has no case and yields null instead.
                return new EnNoBodyMsg();

            //摄像头立即拍摄命令
            case 0x8801:
                return new EnPhotograph(JSON.parseObject(JSON.toJSONString(body), Photograph.class));


            //设置参数
            case 0x8103:
                // SetParam_13 and PenetrateDown_13 come from the F3 bean package, and their
                // encoders come from encode.body.F3. The other _13 pairs come from the plain body
                // packages.
                return new EnSetParam_13(JSON.parseObject(JSON.toJSONString(body), SetParam_13.class));


            //透传信息
            case 0x8900:
                return new EnPenetrateDown_13(JSON.parseObject(JSON.toJSONString(body), PenetrateDown_13.class));

            //路线信息
            case 0x8606:
                return new EnSetLine_13(JSON.parseObject(JSON.toJSONString(body), SetLine_13.class));

            //删除路线(公用)
            case 0x8607:
                return new EnDeleteArea(JSON.parseObject(JSON.toJSONString(body), DeleteArea.class));

            //行驶记录仪数据采集命令
            case 0x8700:
                return new EnTravelRecordCM(JSON.parseObject(JSON.toJSONString(body), TravelRecordCM.class));

            //行驶记录仪参数下传命令
            case 0x8701:
                // Parses into TravelRecordCM, the same bean class used for 0x8700, but builds
                // EnTravelRecord. The two recorder ids differ only in which encoder receives that
                // bean.
                return new EnTravelRecord(JSON.parseObject(JSON.toJSONString(body), TravelRecordCM.class));

            //平台公钥
            case 0x8A00:
                return new EnPlatformRSAKey(JSON.parseObject(JSON.toJSONString(body), PlatformRSAKey.class));
            //实时音视频传输请求
            case 0x9101:
                // The cases from 0x9101 through 0x9105 take their beans from the video domain
                // package and their encoders from encode.body.video. They have no counterpart in
                // the 2011 table.
                return new EnRealTranmission(JSON.parseObject(JSON.toJSONString(body), RealTranmission.class));
            //实时音视频传输控制
            case 0x9102:
                return new EnRealTranmissionControl(JSON.parseObject(JSON.toJSONString(body),
                        RealTranmissionControl.class));
            //查询资源列表
            case 0x9205:
                return new EnVideoResources(JSON.parseObject(JSON.toJSONString(body), VideoResources.class));
            //远程录像回放请求
            case 0x9201:
                return new EnRemotePlayback(JSON.parseObject(JSON.toJSONString(body), RemotePlayback.class));
            //远程录像回放控制
            case 0x9202:
                return new EnRemotePlaybackControl(JSON.parseObject(JSON.toJSONString(body),
                        RemotePlaybackControl.class));
            //云台旋转
            case 0x9301:
                // Rotation has its own id, bean and encoder, separate from the 0x9302–0x9306 group
                // below.
                return new EnCloudRotateControl(JSON.parseObject(JSON.toJSONString(body), CloudRotateControl.class));
            //云台控制
            case 0x9302:
            // 0x9302 through 0x9306 fall through to one return, so all five ids parse into
            // CloudControl and build EnCloudControl. msgID is not passed to the encoder, so
            // nothing in this call tells the five ids apart.
            case 0x9303:
            case 0x9304:
            case 0x9305:
            case 0x9306:
                return new EnCloudControl(JSON.parseObject(JSON.toJSONString(body), CloudControl.class));
            //文件上传控制
            case 0x9207:
                return new EnFileUploadControl(JSON.parseObject(JSON.toJSONString(body), FileUploadControl.class));
            //实时音视频状态通知
            case 0x9105:
                return new EnVideoStateNotice(JSON.parseObject(JSON.toJSONString(body), VideoStateNotice.class));
            //单条存储多媒体数据检索上传
            case 0x8805:
                return new EnOneMultimediaUp(JSON.parseObject(JSON.toJSONString(body), OneMultimediaUp.class));
            //	终端控制
            case 0x8105:
                return new EnDeviceController(JSON.parseObject(JSON.toJSONString(body), DeviceController.class));
            //	人工确认报警消息
            case 0x8203:
                return new EnAlarmAck(JSON.parseObject(JSON.toJSONString(body), AlarmAck.class));
            //	信息服务
            case 0x8304:
                return new EnInfoMsg_13(JSON.parseObject(JSON.toJSONString(body), InfoMsg_13.class));
            //	信息点播菜单设置
            case 0x8303:
                return new EnSetInfoMenu_13(JSON.parseObject(JSON.toJSONString(body), SetInfoMenu_13.class));
            //	车辆控制
            case 0x8500:
                return new EnVehicleController(JSON.parseObject(JSON.toJSONString(body), VehicleController.class));
            //	电话回拨
            case 0x8400:
                return new EnCallBack(JSON.parseObject(JSON.toJSONString(body), CallBack.class));
            //临时位置跟踪控制
            case 0x8202:
                return new EnInterimTrace(JSON.parseObject(JSON.toJSONString(body), InterimTrace.class));
            //文件上传指令
            case 0x9206:
                // Listed among the video ids, but its bean and encoder come from the general body
                // packages rather than the video ones.
                return new EnMediaStorage(JSON.parseObject(JSON.toJSONString(body), MediaStorage.class));
            case 0x8B30:
                // The 2011 table has no case for 0x8B30. Only this encoder builds a VideoCapture
                // body for it, while the 2011 encoder returns null.
                return new EnVideoCapture(JSON.parseObject(JSON.toJSONString(body), VideoCapture.class));
            // Unlisted ids fall out of the switch to the null return below, and body is not read
            // on that path.
            default:
                break;
        }
        return null;
    }

}
