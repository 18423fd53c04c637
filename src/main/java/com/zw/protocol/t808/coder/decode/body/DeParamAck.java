/*
 * Decodes a terminal's reply to a parameter query into a ParamAck. The constructor reads the
 * acknowledged message serial and the parameter count. For each parameter it then reads an ID and
 * a length and passes both to getValue. getValue sends IDs in the 0xF4xx, 0xF5xx, 0xF6xx and
 * 0xF8xx ranges to the sensor readers; other IDs are read as DWORD, WORD, BYTE, long, GBK string
 * or raw bytes. All readers share one ByteBuf and advance its reader index, so each must consume
 * exactly its value's bytes or every later parameter is read out of place.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.F3.OilParam;
import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.adas.DriverVehicleWarning;
import com.zw.domain.msg.t808.adas.VehicleWarning;
import com.zw.domain.msg.t808.body.ParamAck;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import lombok.Data;

/**
 * Lombok generates the accessors for paramAck; the same object is also handed out by getBody.
 */
@Data
public class DeParamAck extends DeCodeBody{
    /**
     * Created up front so the constructor can fill it directly; getBody returns this same
     * instance.
     */
    private ParamAck paramAck = new ParamAck();

    /**
     * Reads the body in wire order: serial, count, then that many ID, length and value groups.
     */
    public DeParamAck(ByteBuf in,int bodySize) {

        paramAck.setMsgSNAck(CoderUtil.getShort(in));	//终端应答消息序列号
        paramAck.setParamSum(CoderUtil.getByte(in)); 	//应答参数个数
        JSONObject param = null;
        JSONArray params = new JSONArray();
        // id and len are reassigned for each parameter; F8 values and fixed-width values ignore
        // len and read their own widths.
        Integer id = 0 ,len = 0 ;
        // With a count of 0 the loop is skipped and an empty array is stored as the params.
        for(int i=0;i<paramAck.getParamSum();i++) {
            id = CoderUtil.getInt(in).intValue();	//参数ID
            len = CoderUtil.getByte(in);	//参数长度
            param = new JSONObject();
            param.put("id", id);
            param.put("len", len);
            // id and len are read first, so getValue starts at the first byte of the value.
            param.put("value", getValue(id,len,in));
            params.add(param);
        }
        paramAck.setParams(params);
    }

    /**
     * F8传感器基本信息
     */
    private JSONObject getF8Sensor(ByteBuf in) {
        JSONObject sensor = new JSONObject();
        //厂商名称
        int strLen = CoderUtil.getByte(in);
        sensor.put("companyName", CoderUtil.getASCIIString(in, strLen));//ASCII
        //产品代码
        strLen = CoderUtil.getByte(in);
        sensor.put("productCode", CoderUtil.getASCIIString(in, strLen));
        //硬件版本
        strLen = CoderUtil.getByte(in);
        sensor.put("hardwareVersionsCode", CoderUtil.getASCIIString(in, strLen));
        //软件版本
        strLen = CoderUtil.getByte(in);
        sensor.put("softwareVersionsCode", CoderUtil.getASCIIString(in, strLen));
        //传感器唯一ID
        strLen = CoderUtil.getByte(in);
        sensor.put("sensorID", CoderUtil.getASCIIString(in, strLen));
        //客户代码
        strLen = CoderUtil.getByte(in);
        sensor.put("clientCode", CoderUtil.getASCIIString(in, strLen));
        return sensor;
    }

    /**
     * F5传感器通讯参数
     */
    private JSONObject getF5Sensor(ByteBuf in,Integer id,int len) {
        JSONObject sensor = new JSONObject();
        sensor.put("sensorID",id-62720);
        sensor.put("msgLength",len);      //消息长度
        sensor.put("address",CoderUtil.getShort(in));     //传感器地址
        sensor.put("baudRate",CoderUtil.getShort(in));     //波特率
        sensor.put("oddEvenCheck",CoderUtil.getShort(in));   //奇偶校验
        // Reading into a throwaway array only advances the reader past these bytes.
        in.readBytes(new byte[2]);  //预留
        return sensor;
    }
    /**
     * F6传感器通讯协议列表
     */
    private JSONObject getF6Sensor(ByteBuf in,Integer id,Integer sum) {
        JSONObject sensor = new JSONObject();
        sensor.put("sensorID",id-62976);
        sensor.put("sum",sum);    //通讯协议数目
        JSONArray array = new JSONArray();
        // start marks where the list begins, so the bytes left after an early stop can be skipped.
        int start = in.readerIndex();
        for(int i=0;i<sum/8;i++) {
            JSONObject obj = new JSONObject();
            long key = CoderUtil.getInt(in);
            long value = CoderUtil.getInt(in);
            obj.put("key",key);
            obj.put("value",value);
            // The terminator pair is read but not added to the list.
            if(key==0XFFFFFFFFL) {
                break;
            }
            array.add(obj);
            // Caps the list at 50 entries; any further pairs are skipped below.
            if(array.size()>=50) {
                break;
            }
        }
        // Skips what the loop did not read so the next parameter starts in place; e.g. sum 20
        // allows 2 pairs, which read 16 bytes, and 4 bytes are skipped.
        in.skipBytes(sum-(in.readerIndex()-start));
        sensor.put("list",array);
        return sensor;
    }
    /**
     * F4传感器
     * @param type 参数id
     */
    private JSONObject getF4Sensor(ByteBuf in,Integer type) {
        //传感器36 F4 00 00 B0
        JSONObject sensor = new JSONObject();
        Integer sensorID = type-62464;
        sensor.put("sensorID",sensorID);
        switch(sensorID) {
            //油量传感器1
            case 65:
                //油量传感器2
            case 66:
                sensor.put("oilQuantity",getOilQuantitySensor(in));
                break;
            case 69:
                sensor.put("oilParam",getOilConsumption(in));
                break;
            // Numbers 100 and 101 select the two ADAS layouts.
            case 100:
                sensor.put("vehicleWarning",getVehicleWarning(in));
                break;
            case 101:
                sensor.put("driverVehicleWarning",getDriverVehicleWarning(in));
                break;
        }
        return sensor;
    }
    //油耗传感器
    private OilParam getOilConsumption(ByteBuf in) {
        OilParam op = new OilParam();
        op.setInertiaCompEn(CoderUtil.getShort(in));		//惯性补偿使能
        op.setSmoothing(CoderUtil.getShort(in));		//平滑处理系数
        op.setAutoInterval(CoderUtil.getShort(in));		//自动上传间隔时间
        op.setOutputCorrectionK(CoderUtil.getShort(in));	//输出矫正系数K
        op.setOutputCorrectionB(CoderUtil.getShort(in));	//输出矫正系数B
        // Skips 12 reserved bytes between the correction coefficients and the range.
        in.readBytes(new byte[12]);	//预留
        op.setRange(CoderUtil.getShort(in));			//量程范围L
        in.readBytes(new byte[2]);	//预留
        op.setOilType(CoderUtil.getShort(in));		//燃油种类
        op.setMeasureFun(CoderUtil.getShort(in));		//测量参数

        return op;
    }
    /**
     * Fixed layout for ADAS sensor 101. Shared camera and alarm settings come first, then a block
     * per behaviour (fatigue, phone call, smoking, attention, driving behaviour, closed eyes,
     * yawning). Each block holds a speed, a video time, a capture count and a capture interval,
     * all read strictly in order.
     */
    private DriverVehicleWarning getDriverVehicleWarning(ByteBuf in) {
        DriverVehicleWarning vw = new DriverVehicleWarning();
        vw.setSpeedThreshold(CoderUtil.getByte(in));      //速度阈值
        vw.setAlarmVolume(CoderUtil.getByte(in));     //报警音量
        vw.setCameraStrategy(CoderUtil.getByte(in));      //拍照策略
        vw.setTimingCamera(CoderUtil.getShort(in));     //定时拍照时间间隔
        vw.setFixedCamera(CoderUtil.getShort(in));      //定距拍照里程间隔

        vw.setCameraNum(CoderUtil.getByte(in));     //拍照张数
        vw.setCameraTime(CoderUtil.getByte(in));      //拍照时间间隔
        vw.setCameraResolution(CoderUtil.getByte(in));      //拍照分辨率
        vw.setVideoResolution(CoderUtil.getByte(in));     //视频分辨率
        vw.setAlarmEnable(CoderUtil.getInt(in));    //报警开关使能
        vw.setEventEnable(CoderUtil.getInt(in));    //事件开关使能
        vw.setSmokingDecideTime(CoderUtil.getShort(in));  //吸烟判断时间
        vw.setPickUpDecideTime(CoderUtil.getShort(in));   //打电话判断时间
        // The reserved field is stored as the bytes of the string getHexString returns, not as the
        // bytes read from the wire.
        vw.setKeep1(CoderUtil.getHexString(in,3).getBytes());   //预留1
        vw.setFatigueSpeed(CoderUtil.getByte(in));    //疲劳驾驶速度阈值
        vw.setFatigueVideoTime(CoderUtil.getByte(in));    //疲劳驾驶录像时间
        vw.setFatigueCameraNum(CoderUtil.getByte(in));    //疲劳驾驶抓拍数量
        vw.setFatigueCameraTime(CoderUtil.getByte(in));     //疲劳驾驶拍照时间间隔
        vw.setPickUpSpeed(CoderUtil.getByte(in)); 	//打电话速度阈值
        vw.setPickUpVideoTime(CoderUtil.getByte(in));     //打电话录像时间
        vw.setPickUpCameraNum(CoderUtil.getByte(in));     //打电话抓拍数量
        vw.setPickUpCameraTime(CoderUtil.getByte(in));      //打电话拍照时间间隔

        vw.setSmokingSpeed(CoderUtil.getByte(in));    //抽烟速度阈值
        vw.setSmokingVideoTime(CoderUtil.getByte(in));    //抽烟录像时间
        vw.setSmokingCameraNum(CoderUtil.getByte(in));    //抽烟抓拍数量
        vw.setSmokingCameraTime(CoderUtil.getByte(in));     //抽烟拍照时间间隔
        vw.setAttentionSpeed(CoderUtil.getByte(in));      //注意力速度阈值
        vw.setAttentionVideoTime(CoderUtil.getByte(in));    //注意力录像时间
        vw.setAttentionCameraNum(CoderUtil.getByte(in));      //注意力抓拍数量
        vw.setAttentionCameraTime(CoderUtil.getByte(in));   //注意力拍照时间间隔
        vw.setDriveDeedSpeed(CoderUtil.getByte(in));  //驾驶行为速度阈值
        vw.setDriveDeedVideoTime(CoderUtil.getByte(in));  //驾驶行为录像时间
        vw.setDriveDeedCameraNum(CoderUtil.getByte(in));  //驾驶行为抓拍数量
        vw.setDriveDeedCameraTime(CoderUtil.getByte(in));   //驾驶行为拍照间隔
        // The driving-behaviour block carries one extra type byte that the other behaviour blocks
        // lack.
        vw.setDriveDeedType(CoderUtil.getByte(in)); //驾驶行为类型
        vw.setCloseEyesSpeed(CoderUtil.getByte(in));      //闭眼速度阈值
        vw.setCloseEyesVideoTime(CoderUtil.getByte(in));    //闭眼录像时间
        vw.setCloseEyesCameraNum(CoderUtil.getByte(in));    //闭眼抓拍数量
        vw.setCloseEyesCameraTime(CoderUtil.getByte(in));   //闭眼拍照间隔
        vw.setYawnSpeed(CoderUtil.getByte(in));   //打哈欠速度阈值
        vw.setYawnVideoTime(CoderUtil.getByte(in));   //打哈欠录像时间
        vw.setYawnCameraNum(CoderUtil.getByte(in));   //打哈欠抓拍数量
        vw.setYawnCameraTime(CoderUtil.getByte(in));  //打哈欠拍照时间间隔
        vw.setKeep2(CoderUtil.getHexString(in,1).getBytes());   //预留2
        return vw;
    }
    /**
     * Fixed layout for ADAS sensor 100. The leading camera and alarm settings match
     * getDriverVehicleWarning. Blocks for forward collision, lane departure, vehicle deviation,
     * vehicle and pedestrian collision, installation and calibration, and speed limit follow, read
     * strictly in order.
     */
    private VehicleWarning getVehicleWarning(ByteBuf in) {
        VehicleWarning vw = new VehicleWarning();
        vw.setSpeedThreshold(CoderUtil.getByte(in));      //速度阈值
        vw.setAlarmVolume(CoderUtil.getByte(in));     //报警音量
        vw.setCameraStrategy(CoderUtil.getByte(in));      //拍照策略
        vw.setTimingCamera(CoderUtil.getShort(in));     //定时拍照时间间隔
        vw.setFixedCamera(CoderUtil.getShort(in));      //定距拍照里程间隔

        vw.setCameraNum(CoderUtil.getByte(in));     //拍照张数
        vw.setCameraTime(CoderUtil.getByte(in));      //拍照时间间隔
        vw.setCameraResolution(CoderUtil.getByte(in));      //拍照分辨率
        vw.setVideoResolution(CoderUtil.getByte(in));     //视频分辨率
        vw.setAlarmEnable(CoderUtil.getInt(in));    //报警开关使能
        vw.setEventEnable(CoderUtil.getInt(in));    //事件开关使能
        vw.setKeep1(CoderUtil.getHexString(in,1).getBytes());   //预留1
        vw.setObstacleDistance(CoderUtil.getByte(in));    //前向碰撞距离阈值
        vw.setObstacleSpeed(CoderUtil.getByte(in));   //前向碰撞警报速度
        vw.setObstacleVideoTime(CoderUtil.getByte(in));   //前向碰撞录像时间
        vw.setObstacleCameraNum(CoderUtil.getByte(in));   //前向碰撞警报抓拍数量
        vw.setObstacleCameraTime(CoderUtil.getByte(in));  //前向碰撞警报拍照间隔
        // The lane-departure block has a time threshold and a capture count before its speed, so
        // it is one byte longer than the forward-collision block.
        vw.setLaneChangeTime(CoderUtil.getByte(in));  //车道偏离时间阈值 单位s
        vw.setLaneChangeNum(CoderUtil.getByte(in)); //车道偏离抓拍数量
        vw.setLaneChangeSpeed(CoderUtil.getByte(in)); //车道偏离警报速度
        vw.setLaneChangeVideoTime(CoderUtil.getByte(in)); //车道偏离录像时间
        vw.setLaneChangeCameraNum(CoderUtil.getByte(in)); //车道偏离抓拍数量
        vw.setLaneChangeCameraTime(CoderUtil.getByte(in));  //车道偏离拍照间隔
        vw.setDeviateSpeed(CoderUtil.getByte(in));    //车辆偏离警报速度
        vw.setDeviateVideoTime(CoderUtil.getByte(in)); //车辆偏离录像时间
        vw.setDeviateCameraNum(CoderUtil.getByte(in));//车辆偏离抓拍数量
        vw.setDeviateCameraTime(CoderUtil.getByte(in)); //车辆偏离拍照间隔
        vw.setVehicleCollisionTime(CoderUtil.getByte(in)); //车辆碰撞时间阈值 单位0.1s
        vw.setVehicleCollisionSpeed(CoderUtil.getByte(in)); //车辆碰撞警报速度
        vw.setVehicleCollisionVideoTime(CoderUtil.getByte(in)); //车辆碰撞录像时间
        vw.setVehicleCollisionCameraNum(CoderUtil.getByte(in)); //车辆碰撞抓拍数量
        vw.setVehicleCollisionCameraTime(CoderUtil.getByte(in)); //车辆碰撞拍照间隔
        vw.setPedestrianCollisionTime(CoderUtil.getByte(in));   //行人碰撞时间阈值 单位0.1s
        vw.setPedestrianCollisionSpeed(CoderUtil.getByte(in)); //行人碰撞警报速度
        vw.setPedestrianCollisionVideoTime(CoderUtil.getByte(in)); //行人碰撞录像时间
        vw.setPedestrianCollisionCameraNum(CoderUtil.getByte(in)); //行人碰撞抓拍数量
        vw.setPedestrianCollisionCameraTime(CoderUtil.getByte(in)); //行人碰撞拍照间隔
        // Each byte goes into the setter on its line, while the trailing comment names what that
        // byte carries on the wire.
        vw.setDistanceMail(CoderUtil.getByte(in));   //行车记录仪安装高度
        vw.setDistanceSpeed(CoderUtil.getByte(in)); //行车记录仪安装偏差距离
        vw.setDistanceVideoTime(CoderUtil.getByte(in)); //ADAS标定车速
        vw.setDistanceCameraNum(CoderUtil.getByte(in));   //标定里程阈值
        vw.setDistanceCameraTime(CoderUtil.getByte(in)); //标定开关使能
        vw.setSpeedLimitCameraNum(CoderUtil.getByte(in)); //限速分辨率
        vw.setSpeedLimitCameraTime(CoderUtil.getByte(in)); //限速监控驾驶配置
        vw.setKeep2(CoderUtil.getHexString(in,4).getBytes());   //预留2
        return vw;
    }
    /**
     * Fixed layout for oil-level sensors 65 and 66: calibration values, tank shape and size, and
     * refuel and leak thresholds. The 12, 2, 2 and 10 reserved bytes between them must all be
     * consumed to keep the reader aligned.
     */
    private JSONObject getOilQuantitySensor(ByteBuf in) {
        //传感器36 F4 00 00 B0
        JSONObject sensor = new JSONObject();
        sensor.put("compensationCanMake",CoderUtil.getShort(in));
        sensor.put("filteringFactor",CoderUtil.getShort(in));
        sensor.put("automaticUploadTime",CoderUtil.getShort(in));
        sensor.put("outputCorrectionCoefficientK",CoderUtil.getShort(in));
        sensor.put("outputCorrectionCoefficientB",CoderUtil.getShort(in));
        in.readBytes(new byte[12]);  //预留
        sensor.put("sensorLength",CoderUtil.getShort(in));
        in.readBytes(new byte[2]);  //预留
        sensor.put("fuelOil",CoderUtil.getShort(in));
        sensor.put("shape",CoderUtil.getShort(in));
        sensor.put("boxLength",CoderUtil.getShort(in));
        sensor.put("width",CoderUtil.getShort(in));
        sensor.put("height",CoderUtil.getShort(in));
        in.readBytes(new byte[2]);  //预留
        sensor.put("addOilTimeThreshold",CoderUtil.getShort(in));
        sensor.put("addOilAmountThreshol",CoderUtil.getShort(in));
        sensor.put("seepOilTimeThreshold",CoderUtil.getShort(in));
        sensor.put("seepOilAmountThreshol",CoderUtil.getShort(in));
        in.readBytes(new byte[10]);  //预留
        return sensor;
    }
    /**
     * Sensor ranges are tested first, then the fixed IDs in the switch. For example, ID 0x13 is
     * read as a GBK string of len bytes, 0x81 as a WORD, and an ID in no case, say 0x99, as len
     * raw bytes.
     */
    private Object getValue(int id,int len,ByteBuf in) {
        if(id>=0xF800&&id<=0XF8FF) {
            return getF8Sensor(in);
        }
        if(id>=0xF500&&id<=0XF5FF) {
            return getF5Sensor(in,id,len);
        }
        if(id>=0xF400&&id<=0XF4FF) {
            // If getF4Sensor read nothing, the sensor number had no decoder, so len bytes are
            // skipped to keep the next parameter aligned; e.g. ID 0xF401 gives sensor 1, which
            // matches no case.
            int start = in.readerIndex();
            JSONObject sensor = getF4Sensor(in,id);
            if(in.readerIndex()==start) {
                in.skipBytes(len);
            }
            return sensor;
        }
        if(id>=0XF600&&id<=0XF6FF) {
            return getF6Sensor(in,id,len);
        }
        switch(id) {
            case 0X01:
            case 0X02:
            case 0X03:
            case 0X04:
            case 0X05:
            case 0X06:
            case 0X07:
            case 0X18:
            case 0X19:
            case 0X1B:
            case 0X1C:
            case 0X20:
            case 0X21:
            case 0X22:
            case 0X27:
            case 0X28:
            case 0X29:
            case 0X2C:
            case 0X2D:
            case 0X2E:
            case 0X2F:
            case 0X30:
            case 0X45:
            case 0X46:
            case 0X47:
            case 0X50:
            case 0X51:
            case 0X52:
            case 0X53:
            case 0X54:
            case 0X55:
            case 0X56:
            case 0X57:
            case 0X58:
            case 0X59:
            case 0X5A:
            case 0X64:
            case 0X65:
            case 0X70:
            case 0X71:
            case 0X72:
            case 0X73:
            case 0X74:
            case 0X80:
            case 0X93:
            case 0X95:
            case 0X100:
            case 0X102:
                //DWORD				4
                return CoderUtil.getInt(in);
            case 0X10:
            case 0X11:
            case 0X12:
            case 0X13:
            case 0X14:
            case 0X15:
            case 0X16:
            case 0X17:
            case 0X1A:
            case 0X1D:
            case 0X40:
            case 0X41:
            case 0X42:
            case 0X43:
            case 0X44:
            case 0X48:
            case 0X49:
            case 0X83:
                //String			长度MSG
                return CoderUtil.getGBKString(in,len);
            case 0X31:
            case 0X5B:
            case 0X5C:
            case 0X5D:
            case 0X5E:
            case 0X81:
            case 0X82:
            case 0X101:
            case 0X103:
                //WORD				2
                return CoderUtil.getShort(in);
            case 0X84:
            case 0X90:
            case 0X91:
            case 0X92:
            case 0X94:
                //BYTE				1
                return CoderUtil.getByte(in);
            case 0X110:
            case 0X111:
            case 0X112:
            case 0X113:
            case 0X114:
            case 0X115:
            case 0X116:
            case 0X117:
            case 0X118:
            case 0X119:
            case 0X11A:
            case 0X11B:
            case 0X11C:
            case 0X11D:
            case 0X11E:
            case 0X11F:
                //LONG				8
                return in.readLong();
            default:
                // Unknown IDs keep their value as raw bytes; a len of 0 gives an empty array and
                // consumes nothing.
                byte[] bytes = new byte[len];
                in.readBytes(bytes);
                return bytes;
        }
    }

    /**
     * Returns the ParamAck filled by the constructor.
     */
    @Override
    public T808MsgBody getBody() {
        return paramAck;
    }
}
