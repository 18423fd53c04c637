/*
 * Picks the body encoder for an outgoing message under the 2011 edition of the 808 protocol, using
 * the message id. It overrides convertBodyById from T808MsgEncoder and adds no state, so the rest
 * of the encoding stays in that base class. Each supported case first copies the caller's object
 * into a typed bean by writing it to JSON text with fastjson and reading that text back into the
 * bean class. It then wraps the bean in the matching encoder object. Ids with no case give null.
 */
package com.zw.protocol.t808.coder.factory;

import com.alibaba.fastjson.JSON;
import com.zw.domain.msg.t808.body.AlarmAck;
import com.zw.domain.msg.t808.body.CallBack;
import com.zw.domain.msg.t808.body.DeleteArea;
import com.zw.domain.msg.t808.body.DeviceController;
import com.zw.domain.msg.t808.body.DeviceUpload;
import com.zw.domain.msg.t808.body.InfoMsg_11;
import com.zw.domain.msg.t808.body.InterimTrace;
import com.zw.domain.msg.t808.body.MultimediaAck_11;
import com.zw.domain.msg.t808.body.MultimediaSearch;
import com.zw.domain.msg.t808.body.MultimediaUpload;
import com.zw.domain.msg.t808.body.OneMultimediaUp;
import com.zw.domain.msg.t808.body.PenetrateDown_11;
import com.zw.domain.msg.t808.body.Photograph;
import com.zw.domain.msg.t808.body.PlantGeAck;
import com.zw.domain.msg.t808.body.PlatformRSAKey;
import com.zw.domain.msg.t808.body.QueryParams;
import com.zw.domain.msg.t808.body.RecordCommand;
import com.zw.domain.msg.t808.body.RegisterAck;
import com.zw.domain.msg.t808.body.ReissueSubpackage;
import com.zw.domain.msg.t808.body.SendQuiz;
import com.zw.domain.msg.t808.body.SendTxt;
import com.zw.domain.msg.t808.body.SetCircularArea_11;
import com.zw.domain.msg.t808.body.SetEvent_11;
import com.zw.domain.msg.t808.body.SetInfoMenu_11;
import com.zw.domain.msg.t808.body.SetLine_11;
import com.zw.domain.msg.t808.body.SetParam_11;
import com.zw.domain.msg.t808.body.SetPhoneBook_11;
import com.zw.domain.msg.t808.body.SetPolygonArea_11;
import com.zw.domain.msg.t808.body.SetRectangleArea_11;
import com.zw.domain.msg.t808.body.TravelRecordCM;
import com.zw.domain.msg.t808.body.VehicleController;
import com.zw.handle.DeviceManager;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.t808.coder.encode.body.EnAlarmAck;
import com.zw.protocol.t808.coder.encode.body.EnCallBack;
import com.zw.protocol.t808.coder.encode.body.EnDeleteArea;
import com.zw.protocol.t808.coder.encode.body.EnDeviceController;
import com.zw.protocol.t808.coder.encode.body.EnDeviceUpload;
import com.zw.protocol.t808.coder.encode.body.EnInfoMsg_11;
import com.zw.protocol.t808.coder.encode.body.EnInterimTrace;
import com.zw.protocol.t808.coder.encode.body.EnMultimediaAck_11;
import com.zw.protocol.t808.coder.encode.body.EnMultimediaSearch;
import com.zw.protocol.t808.coder.encode.body.EnMultimediaUpload;
import com.zw.protocol.t808.coder.encode.body.EnOneMultimediaUp;
import com.zw.protocol.t808.coder.encode.body.EnPenetrateDown_11;
import com.zw.protocol.t808.coder.encode.body.EnPhotograph;
import com.zw.protocol.t808.coder.encode.body.EnPlantGeAck;
import com.zw.protocol.t808.coder.encode.body.EnPlatformRSAKey;
import com.zw.protocol.t808.coder.encode.body.EnQueryParams;
import com.zw.protocol.t808.coder.encode.body.EnRecordCommand;
import com.zw.protocol.t808.coder.encode.body.EnRegisterAck;
import com.zw.protocol.t808.coder.encode.body.EnReissueSubpackage;
import com.zw.protocol.t808.coder.encode.body.EnSendQuiz;
import com.zw.protocol.t808.coder.encode.body.EnSendTxt;
import com.zw.protocol.t808.coder.encode.body.EnSetCircularArea_11;
import com.zw.protocol.t808.coder.encode.body.EnSetEvent_11;
import com.zw.protocol.t808.coder.encode.body.EnSetInfoMenu_11;
import com.zw.protocol.t808.coder.encode.body.EnSetLine_11;
import com.zw.protocol.t808.coder.encode.body.EnSetParam_11;
import com.zw.protocol.t808.coder.encode.body.EnSetPhoneBook_11;
import com.zw.protocol.t808.coder.encode.body.EnSetPolygonArea_11;
import com.zw.protocol.t808.coder.encode.body.EnSetRectangleArea_11;
import com.zw.protocol.t808.coder.encode.body.EnTravelRecord;
import com.zw.protocol.t808.coder.encode.body.EnTravelRecordCM;
import com.zw.protocol.t808.coder.encode.body.EnVehicleController;

/**
 * 808(2011)编码器
 */
public class T808Encoder_11 extends T808MsgEncoder {

    /**
     * Hands the protocol version and the device manager straight to T808MsgEncoder. This class
     * declares no fields of its own, so nothing else needs setting up here.
     */
    public T808Encoder_11(Integer protocolVersions, DeviceManager deviceManager) {
        super(protocolVersions, deviceManager);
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
        // msgID is a boxed Integer and is unboxed for the switch, so a null id throws
        // NullPointerException before any case is tried. Case order does not matter. Java rejects
        // a repeated case label at compile time, so each id can map to only one encoder here.
        switch (msgID) {
            //平台通用应答
            case 0x8001:
                // The toJSONString/parseObject round trip lets the caller pass any object whose
                // property names line up with PlantGeAck, such as a map or a bean of another
                // class. The encoder then receives a PlantGeAck built from that text rather than
                // the caller's own object. Every case below repeats this pattern with its own bean
                // class.
                return new EnPlantGeAck(JSON.parseObject(JSON.toJSONString(body), PlantGeAck.class));

            //终端注册应答
            case 0x8100:
                return new EnRegisterAck(JSON.parseObject(JSON.toJSONString(body), RegisterAck.class));

            //设置电话本
            case 0x8401:
                // Phone book, multimedia ack, circle, rectangle and polygon areas, events,
                // parameters, pass-through, lines, info menu and info service use _11 bean and
                // encoder pairs, and the 2013 table swaps these for _13 types. Every other case in
                // this method uses the same classes as the 2013 table.
                return new EnSetPhoneBook_11(JSON.parseObject(JSON.toJSONString(body), SetPhoneBook_11.class));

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
                return new EnMultimediaAck_11(JSON.parseObject(JSON.toJSONString(body), MultimediaAck_11.class));


            //查询指定终端参数
            case 0x8106:
                return new EnQueryParams(JSON.parseObject(JSON.toJSONString(body), QueryParams.class));

            //下发终端升级包
            case 0x8108:
                return new EnDeviceUpload(JSON.parseObject(JSON.toJSONString(body), DeviceUpload.class));


            //设置圆形区域
            case 0x8600:
                return new EnSetCircularArea_11(JSON.parseObject(JSON.toJSONString(body),
                        SetCircularArea_11.class));

            //删除圆形区域
            case 0x8601:
                // Deleting circles (0x8601), rectangles (0x8603), polygons (0x8605) and routes
                // (0x8607) all read a DeleteArea bean and build EnDeleteArea. This method gives
                // the four ids the same bean and encoder class.
                return new EnDeleteArea(JSON.parseObject(JSON.toJSONString(body), DeleteArea.class));


            //文本信息下发
            case 0x8300:
                return new EnSendTxt(JSON.parseObject(JSON.toJSONString(body), SendTxt.class));

            //事件设置
            case 0x8301:
                return new EnSetEvent_11(JSON.parseObject(JSON.toJSONString(body), SetEvent_11.class));


            //设置多边形区域
            case 0x8604:
                return new EnSetPolygonArea_11(JSON.parseObject(JSON.toJSONString(body),
                        SetPolygonArea_11.class));

            //删除多边形区域
            case 0x8605:
                return new EnDeleteArea(JSON.parseObject(JSON.toJSONString(body), DeleteArea.class));

            //设置矩形区域
            case 0x8602:
                return new EnSetRectangleArea_11(JSON.parseObject(JSON.toJSONString(body),
                        SetRectangleArea_11.class));

            //删除矩形区域
            case 0x8603:
                return new EnDeleteArea(JSON.parseObject(JSON.toJSONString(body), DeleteArea.class));

            //摄像头立即拍摄命令
            case 0x8801:
                return new EnPhotograph(JSON.parseObject(JSON.toJSONString(body), Photograph.class));


            //设置参数
            case 0x8103:
                return new EnSetParam_11(JSON.parseObject(JSON.toJSONString(body), SetParam_11.class));


            //透传信息
            case 0x8900:
                return new EnPenetrateDown_11(JSON.parseObject(JSON.toJSONString(body), PenetrateDown_11.class));

            //路线信息
            case 0x8606:
                return new EnSetLine_11(JSON.parseObject(JSON.toJSONString(body), SetLine_11.class));

            //删除路线(公用)
            case 0x8607:
                return new EnDeleteArea(JSON.parseObject(JSON.toJSONString(body), DeleteArea.class));

            //行驶记录仪数据采集命令
            case 0x8700:
                return new EnTravelRecordCM(JSON.parseObject(JSON.toJSONString(body), TravelRecordCM.class));

            //行驶记录仪参数下传命令
            case 0x8701:
                // Reads into TravelRecordCM, the same bean class as 0x8700, but wraps it in
                // EnTravelRecord instead of EnTravelRecordCM. The two recorder ids therefore take
                // the same input fields and differ only in the encoder class chosen.
                return new EnTravelRecord(JSON.parseObject(JSON.toJSONString(body), TravelRecordCM.class));

            //平台公钥
            case 0x8A00:
                // The RSA key bean passes through the same JSON copy as the other bodies before
                // EnPlatformRSAKey receives it.
                return new EnPlatformRSAKey(JSON.parseObject(JSON.toJSONString(body), PlatformRSAKey.class));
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
                return new EnInfoMsg_11(JSON.parseObject(JSON.toJSONString(body), InfoMsg_11.class));
            //	信息点播菜单设置
            case 0x8303:
                return new EnSetInfoMenu_11(JSON.parseObject(JSON.toJSONString(body), SetInfoMenu_11.class));
            //	车辆控制
            case 0x8500:
                return new EnVehicleController(JSON.parseObject(JSON.toJSONString(body), VehicleController.class));
            //	电话回拨
            case 0x8400:
                return new EnCallBack(JSON.parseObject(JSON.toJSONString(body), CallBack.class));
            //临时位置跟踪控制
            case 0x8202:
                return new EnInterimTrace(JSON.parseObject(JSON.toJSONString(body), InterimTrace.class));
            // Any id not listed above leaves the switch here and reaches the null return. This
            // includes the no-body query 0x8201, the 0x9xxx audio and video commands, and 0x8B30,
            // which the 2013 table handles.
            default:
                break;
        }
        // On this path the body argument is never read, so a body of any shape gives the same
        // null.
        return null;
    }

}
