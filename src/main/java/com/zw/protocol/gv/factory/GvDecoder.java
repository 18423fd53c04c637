/*
 * Turns each chunk of bytes that a Netty channel delivers into one JSONObject for the next handler
 * in the pipeline. decode copies the readable bytes into the reusable buffer field and calls
 * onDecode. onDecode checks the bytes with GpsGvDeviceUtil, parses them, and uses the first parsed
 * token as the header. A switch on that header picks a per-message decoder class, and the JSON
 * from that class's toJson is stamped with a numeric msgID; five private helpers cover decoder
 * classes shared by several headers, differing only in that msgID. When a result exists, decode
 * passes it downstream and, if WebSocketManager accepts the device named in parm.uniqueID, also
 * forwards the logged hex text.
 */
package com.zw.protocol.gv.factory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.handle.WebSocketManager;
import com.zw.protocol.gv.coder.decoder.AbnormalConsumptionAlarmRESP;
import com.zw.protocol.gv.coder.decoder.BootEventRESP;
import com.zw.protocol.gv.coder.decoder.CANBUSDeviceConfigurationRESP;
import com.zw.protocol.gv.coder.decoder.CommonACK;
import com.zw.protocol.gv.coder.decoder.ContinuousModeReportingRESP;
import com.zw.protocol.gv.coder.decoder.DasicDataInformationRESP;
import com.zw.protocol.gv.coder.decoder.EnterIdleEventFiresRESP;
import com.zw.protocol.gv.coder.decoder.EquipmentMovementStateChangeRESP;
import com.zw.protocol.gv.coder.decoder.ExternalGPSAntennaStateChangeRESP;
import com.zw.protocol.gv.coder.decoder.ExternalPowerSupplyConnectionRESP;
import com.zw.protocol.gv.coder.decoder.ExternalPowerSupplyMonitorRESP;
import com.zw.protocol.gv.coder.decoder.FixedReportEIRRESP;
import com.zw.protocol.gv.coder.decoder.FixedReportInformationRESP;
import com.zw.protocol.gv.coder.decoder.FlameOutEventRESP;
import com.zw.protocol.gv.coder.decoder.FuelDataRESP;
import com.zw.protocol.gv.coder.decoder.GPSCreateEventRESP;
import com.zw.protocol.gv.coder.decoder.GPSSignalStateRESP;
import com.zw.protocol.gv.coder.decoder.GSMCommunityInformationRESP;
import com.zw.protocol.gv.coder.decoder.GeoFenceInformationACK;
import com.zw.protocol.gv.coder.decoder.GlobalConfigurationRESP;
import com.zw.protocol.gv.coder.decoder.HeartbeatInformationACK;
import com.zw.protocol.gv.coder.decoder.IDAuthenticationRESP;
import com.zw.protocol.gv.coder.decoder.IOPortBindACK;
import com.zw.protocol.gv.coder.decoder.IgnitionEventRESP;
import com.zw.protocol.gv.coder.decoder.InternalBackupBatteryToStopChargRESP;
import com.zw.protocol.gv.coder.decoder.LBSCommunityInformationRESP;
import com.zw.protocol.gv.coder.decoder.LightPerceptionEventRESP;
import com.zw.protocol.gv.coder.decoder.LowInternalBackupBatteryElectricAlarmRESP;
import com.zw.protocol.gv.coder.decoder.OutIdleEventFiresRESP;
import com.zw.protocol.gv.coder.decoder.PhotoDataRESP;
import com.zw.protocol.gv.coder.decoder.PhotoLocationRESP;
import com.zw.protocol.gv.coder.decoder.PolygonGeoFenceACK;
import com.zw.protocol.gv.coder.decoder.RealTimeOperationACK;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryAIFRESP;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryALSRESP;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryBATRESP;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryCIDRESP;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryCSQRESP;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryCVNRESP;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryEXPRESP;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryGL520RESP;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryGPSRESP;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryGSVRESP;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryIOSRESP;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryTMZRESP;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryUVNRESP;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryVERRESP;
import com.zw.protocol.gv.coder.decoder.RealtimeQueryRESP;
import com.zw.protocol.gv.coder.decoder.ReportTheLocationInformationRESP;
import com.zw.protocol.gv.coder.decoder.RoamingStatusReportRESP;
import com.zw.protocol.gv.coder.decoder.ShortDataTransferRESP;
import com.zw.protocol.gv.coder.decoder.TemperatureAlarmACK;
import com.zw.protocol.gv.coder.decoder.TemperatureAlarmRESP;
import com.zw.protocol.gv.coder.decoder.TowAlarmConfigurationRESP;
import com.zw.protocol.gv.coder.decoder.UFSFOTAUpgradeRESP;
import com.zw.protocol.gv.coder.decoder.UartDataTransferRESP;
import com.zw.protocol.gv.coder.decoder.VirtualFlameoutRESP;
import com.zw.protocol.gv.coder.decoder.VirtualIgnitionFlameoutRESP;
import com.zw.protocol.gv.coder.decoder.VirtualIgnitionRESP;
import com.zw.protocol.gv.coder.decoder.VoiceToMonitorTriggerRESP;
import com.zw.protocol.gv.coder.decoder.WaveformChangePortRESP;
import com.zw.protocol.util.ConverUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GvDecoder extends ByteToMessageDecoder {
    /**
     * Every inbound message is logged at info level as hex text before parsing. An unknown header
     * is also logged at info level, while a message rejected by the validity check is logged at
     * error level.
     */
    private final static Logger LOG = LoggerFactory.getLogger(GvDecoder.class);
    /**
     * Header of the message most recently handled by onDecode, after any +BUFF: prefix has been
     * rewritten to +RESP:. It is overwritten on every call and read only inside onDecode, so it
     * carries nothing useful from one message to the next.
     */
    private    String head;
    /**
     * Scratch buffer owned by this decoder instance and reused for every message. decode clears it
     * and refills it, then onDecode and the per-message decoders read from it, so its contents are
     * only meaningful during a single decode call.
     */
    private    ByteBuf buffer;
    {
        // Unpooled.buffer() gives a growable heap buffer, so a message larger than its initial
        // capacity still fits. It is created once per decoder instance rather than once per
        // message.
        buffer = Unpooled.buffer();
    }

    /**
     * Treats whatever is readable in in during this call as one complete message: there is no
     * framing step, and the bytes go straight to onDecode. out receives at most one object per
     * call, and only when onDecode returns non-null.
     */
    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        // A null input ends the call with nothing logged and nothing added to out.
        if (in == null) {
            return;
        }
        // The hex text is built once and kept in txt, so the same string serves both the log line
        // and the later web socket message.
        String txt = ConverUtil.getHexBuf(in);
        LOG.info("GV-Decode: " + txt);
        // clear only resets the reader and writer indexes; old bytes are not erased but become
        // unreadable. writeBytes then copies what is still readable in in and advances in's reader
        // index by that count, so ByteToMessageDecoder sees the input as consumed even when no
        // message comes out.
        buffer.clear();
        buffer.writeBytes(in);
        // onDecode reads from the copy rather than from in, so the per-message decoders always
        // start at reader index zero of buffer.
        JSONObject obj = onDecode(buffer);
        // A null result means the message failed the GpsGvDeviceUtil check or its header matched
        // no case in the switch. Either way, nothing is passed downstream and no web socket
        // message is sent.
        if(obj!=null){
            // The result is added before the device lookup, so it is passed downstream whether or
            // not the web socket forward happens.
            out.add(obj);
            // Every non-null result reaching this line is expected to hold a parm object with a
            // uniqueID string. The per-message decoders' toJson output must supply both for this
            // lookup to succeed.
            String deviceNumber = obj.getJSONObject("parm").getString("uniqueID");
            // checkDevice receives only the device number, with its other two arguments null. Only
            // when it returns true is the raw hex text sent to the web socket side, under the same
            // GV-Decode label used in the log.
            if (WebSocketManager.getInstance().checkDevice(deviceNumber, null, null)) {
                WebSocketManager.getInstance().sendMsgToSocket("GV-Decode: ", txt);
            }
        }


    }

    /**
     * Validates and parses in, derives the header string from the first parsed token, and
     * dispatches on it. The result is null for a rejected message or an unknown header. Otherwise
     * it is the JSON built by the chosen decoder with a msgID key added, or the toStr result for
     * AT-style headers.
     */
    public JSONObject onDecode(ByteBuf in) {
        // A fresh GpsGvDeviceUtil per call keeps its parse results, including the stb array read
        // below, from carrying over into the next message.
        GpsGvDeviceUtil gpsGvDeviceUtil = new GpsGvDeviceUtil();
        JSONObject reqJson = null;
        // When isString rejects the bytes, the message is logged at error level and null is
        // returned before any parsing, so the switch is never reached.
        if (!gpsGvDeviceUtil.isString(in)) {
            LOG.error("非法消息!");
            return reqJson;
        }
        // parse fills the stb array, whose first element becomes the header, for example
        // "+ACK:GTBSI" or "+RESP:GTFRI". The per-message decoders below are then given the same in
        // buffer to decode the body.
        gpsGvDeviceUtil.parse(in);
        head = gpsGvDeviceUtil.stb[0];
        // Buffered reports are mapped onto their live counterparts. For example, a header of
        // "+BUFF:GTFRI" becomes "+RESP:GTFRI" here, is decoded by FixedReportInformationRESP and
        // is stamped with msgID 4163, exactly like a live fixed report.
        if(head.startsWith("+BUFF:")){
            head = head.replace("+BUFF:","+RESP:");
        }
        // The first two characters of the header decide whether it is an AT-style line. This
        // requires a header of at least two characters, since substring(0, 2) throws
        // StringIndexOutOfBoundsException on anything shorter.
        String atHead = head.substring(0, 2);
        // Headers starting with AT skip the switch entirely and are returned through toStr, so no
        // msgID is ever put on their result.
        if (atHead.equals("AT")) {
            byte[] bytes = new byte[in.readableBytes()];
            return toStr(bytes);
        }

        // Each case pairs one header with one decoder class and one msgID: the decoder's onDecode
        // reads in, toJson builds the result, and msgID is put on it. msgID values are not unique
        // across headers here, so msgID alone does not always identify which header arrived.
        switch (head) {
            /**
             * {@link CommonACK}
             */
            case "+ACK:GTBSI":  //基础数据间隔设置应答ACK
                // getCommonACK covers the acknowledgments whose body CommonACK decodes. Only the
                // msgID changes from case to case, for example 4097 here, 4098 for GTSRI and 4099
                // for GTQSS.
                reqJson = getCommonACK(in, 4097);
                break;
            case "+ACK:GTSRI":  //基础数据休眠间隔设置应答ACK
                reqJson = getCommonACK(in, 4098);
                break;
            case "+ACK:GTQSS":  //基础数据休眠模式设置应答ACK
                reqJson = getCommonACK(in, 4099);
                break;
            case "+ACK:GTCFG":  //综合参数查询应答ACK
                reqJson = getCommonACK(in,4100);
                break;
            case "+ACK:GTOUT":  //IO口输出状态设置应答ACK
                reqJson = getCommonACK(in,4101);
                break;
            case "+ACK:GTDIS":  //设置断油阈值时间应答ACK
                reqJson = getCommonACK(in,4102);
                break;
            case "+ACK:GTIOB":  //IO口绑定状态设置应答ACK
                // GTIOB acknowledgments are decoded with IOPortBindACK instead of CommonACK, so
                // they are built inline and stamped with 4103 by hand rather than through
                // getCommonACK.
                IOPortBindACK ioPortBindACK = new IOPortBindACK();
                ioPortBindACK.onDecode(in);
                reqJson = ioPortBindACK.toJson();
                reqJson.put("msgID", 4103);
                break;
            case "+ACK:GTEPS":
                reqJson = getCommonACK(in,4104);
                break;
            case "+ACK:GTMAI":  //关闭定时RMD上传应答ACK
                reqJson = getCommonACK(in,4105);
                break;
            case "+ACK:GTFRI":  //信息固定汇报设置应答ACK
                // The GTFRI acknowledgment is stamped 4112, while the +RESP:GTFRI report itself
                // gets 4163 further down.
                reqJson = getCommonACK(in,4112);
                break;
            case "+ACK:GTGEO":  //地理围栏设置 应答ACK
                // GTGEO acknowledgments use GeoFenceInformationACK, built inline like GTIOB, and
                // are stamped 4113.
                GeoFenceInformationACK geoFenceInformationACK = new GeoFenceInformationACK();
                geoFenceInformationACK.onDecode(in);
                reqJson = geoFenceInformationACK.toJson();
                reqJson.put("msgID", 4113);
                break;
            case "+ACK:GTTOW":  //拖车报警 应答ACK
                reqJson = getCommonACK(in,4114);
                break;
            case "+ACK:GTSPD":  //超速报警 应答ACK
                reqJson = getCommonACK(in,4115);
                break;
            case "+ACK:GTSOS":  //SOS报警设置 应答ACK
                reqJson = getCommonACK(in,4116);
                break;
            case "+ACK:GTMON":
                reqJson = getCommonACK(in,4117);
                break;
            case "+ACK:GTIDL":  //怠速报警设置 应答ACK
                reqJson = getCommonACK(in,4118);
                break;
            case "+ACK:GTHBM":  //不良驾驶行为 应答ACK
                // HeartbeatInformationACK decodes the GTHBM acknowledgment here. The same class is
                // reused for GTHMC with 4133 and GTHBD with 4216, each case creating its own
                // instance.
                HeartbeatInformationACK harshBehaviorMonitorACK = new HeartbeatInformationACK();
                harshBehaviorMonitorACK.onDecode(in);
                reqJson = harshBehaviorMonitorACK.toJson();
                reqJson.put("msgID", 4119);
                break;
            case "+ACK:GTTMA":  //No GPS定位不回传功能设置 应答ACK
                reqJson = getCommonACK(in,4120);
                break;
            case "+ACK:GTOWH":
                reqJson = getCommonACK(in,4121);
            break;
            case "+ACK:GTDOG":  //看门狗复位报警 应答ACK
                reqJson = getCommonACK(in,4128);
                break;
            case "+ACK:GTPIN":
                reqJson = getCommonACK(in,4129);
                break;
            case "+ACK:GTURT":  //实时信息重传 应答ACK
                reqJson = getCommonACK(in,4131);
                break;
            case "+ACK:GTDAT":  //短数据传输设置 应答ACK
                reqJson = getCommonACK(in,4132);
                break;
            case "+ACK:GTHMC":
                HeartbeatInformationACK hourMeterCounterACK = new HeartbeatInformationACK();
                hourMeterCounterACK.onDecode(in);
                reqJson = hourMeterCounterACK.toJson();
                reqJson.put("msgID", 4133);
                break;
            case "+ACK:GTJDC":  //静止车辆检测设置 应答ACK
                reqJson = getCommonACK(in,4134);
                break;
            case "+ACK:GTWLT":  //工作灯报警时间设置 应答ACK
                reqJson = getCommonACK(in,4135);
                break;
            case "+ACK:GTFFC":  //外接供电状态设置 应答ACK
                reqJson = getCommonACK(in,4136);
                break;
            case "+ACK:GTJBS":
                reqJson = getCommonACK(in,4137);
                break;

            case "+ACK:GTSSR":  //实时追踪设置  应答ACK
                reqJson = getCommonACK(in,4145);
                break;
            case "+ACK:GTCRP":
                reqJson = getCommonACK(in,4146);
                break;
            case "+ACK:GTRTO":  //实时操作指令 应答ACK
                // GTRTO uses RealTimeOperationACK and msgID 4130. That value sits numerically
                // between GTPIN's 4129 and GTURT's 4131, although the case is listed after GTCRP.
                RealTimeOperationACK realTimeOperationACK = new RealTimeOperationACK();
                realTimeOperationACK.onDecode(in);
                reqJson = realTimeOperationACK.toJson();
                reqJson.put("msgID", 4130);
                break;

            // This +RESP header sits among the ACK cases. It is decoded by GPSCreateEventRESP and
            // stamped 4216.
            case "+RESP:GTPDP":
                GPSCreateEventRESP createEventRESP = new GPSCreateEventRESP();
                createEventRESP.onDecode(in);
                reqJson = createEventRESP.toJson();
                reqJson.put("msgID", 4216);
                break;
            case "+ACK:GTHBD":  //心跳包上报
                HeartbeatInformationACK heartbeatInformationACK = new HeartbeatInformationACK();
                heartbeatInformationACK.onDecode(in);
                reqJson = heartbeatInformationACK.toJson();
                // 4216 is the same msgID just given to +RESP:GTPDP, so these two headers cannot be
                // told apart by msgID alone.
                reqJson.put("msgID", 4216);
                break;
            case "+ACK:GTHRM":  //峰鸣器关闭
                reqJson = getCommonACK(in,4217);
                break;

            case "+ACK:GTCAD":  //试点-信息传送
                reqJson = getCommonACK(in,4229);
                break;
            case "+ACK:GTEFS":  //试点-紧急安全数据
                reqJson = getCommonACK(in,4230);
                break;
            case "+ACK:GTIDA":  //试点-双向承运人系统
                reqJson = getCommonACK(in,4231);
                break;
            case "+ACK:GTPDS":  //试点-危险品驾驶历史
                reqJson = getCommonACK(in,4232);
                break;
            case "+ACK:GTBZA":  //试点-急性症状
                reqJson = getCommonACK(in,4233);
                break;
            case "+ACK:GTSPA":  //温度传感器串口波特率设置 应答包
                reqJson = getCommonACK(in,4240);
                break;
            case "+ACK:GTMUT":  //串口6波特率设置 回复包
                reqJson = getCommonACK(in,4241);
                break;
            case "+ACK:GTTMP":  //温度报警设置 回复包
                // Temperature alarm acknowledgments use TemperatureAlarmACK with 4242, while the
                // +RESP:GTTMP report further down uses TemperatureAlarmRESP with 4392.
                TemperatureAlarmACK temperatureAlarmACK = new TemperatureAlarmACK();
                temperatureAlarmACK.onDecode(in);
                reqJson = temperatureAlarmACK.toJson();
                reqJson.put("msgID", 4242);
                break;
            case "+ACK:GTFSC":  //油位设置 回复包
                reqJson = getCommonACK(in,4244);
                break;
            case "+ACK:GTPEO":
                // GTPEO acknowledgments are decoded by PolygonGeoFenceACK and stamped 4245, built
                // inline because the class differs from CommonACK.
                PolygonGeoFenceACK polygonGeoFenceACK = new PolygonGeoFenceACK();
                polygonGeoFenceACK.onDecode(in);
                reqJson = polygonGeoFenceACK.toJson();
                reqJson.put("msgID", 4245);
                break;
            case "+ACK:GTRMD":  //RMD定时开关设置
                reqJson = getCommonACK(in,4246);
                break;
            case "+ACK:GTCMS":  //短信重复发送设置
                reqJson = getCommonACK(in,4247);
                break;
            case "+ACK:GTTAP":  //震动模式设置 回复包
                reqJson = getCommonACK(in,4248);
                break;
            case "+ACK:GTCAN":  ///CANBUS采集功能设置 回复包
                reqJson = getCommonACK(in,4249);
                break;
            case "+ACK:GTUFS":  ///UFS固件上传 回复包
                // The GTUFS, GTCMD and GTUDF acknowledgments take the consecutive msgIDs 4352,
                // 4353 and 4354, all through getCommonACK.
                reqJson = getCommonACK(in,4352);
                break;
            case "+ACK:GTCMD":  ///FOTA 升级开始 回复包
                reqJson = getCommonACK(in,4353);
                break;
            case "+ACK:GTUDF":  ///强制使用FOTA 回复包
                reqJson = getCommonACK(in,4354);
                break;
            case "+ACK:GTACD":  //试点-信息传送
                // GTACD reuses 4229, the msgID already given to GTCAD above.
                reqJson = getCommonACK(in,4229);
                break;
            case "+ACK:GTUDT":  //串口通讯 回复包
                // GTUDT reuses 4117, the msgID already given to the GTMON acknowledgment.
                reqJson = getCommonACK(in,4117);
                break;
            case "+ACK:GTFTP":  //电源切换时关闭GPS 回复包
                // 4386 is also the msgID of +RESP:GTVGF further down.
                reqJson = getCommonACK(in,4386);
                break;

            /**
             * {@link TowAlarmConfigurationRESP}
             **/
            case "+RESP:GTTOW":  // 拖车条件查询数据回复包
                // getTowAlarmConfigurationRESP serves the query replies from GTTOW through GTHBM.
                // All of them are decoded by TowAlarmConfigurationRESP and differ only in msgID,
                // running from 4147 to 4162 and skipping 4154 to 4159.
                reqJson = getTowAlarmConfigurationRESP(in,4147);
                break;
            case "+RESP:GTDIS":  // 断油时间查询数据回复包
                reqJson = getTowAlarmConfigurationRESP(in,4148);
                break;
            case "+RESP:GTIOB":  // IO口报警回复包
                reqJson = getTowAlarmConfigurationRESP(in,4149);
                break;
            case "+RESP:GTGEO":  // 地理围栏查询数据回复包
                reqJson = getTowAlarmConfigurationRESP(in,4150);
                break;
            case "+RESP:GTSPD":  // 超速报警查询数据回复包
                reqJson = getTowAlarmConfigurationRESP(in,4151);
                break;
            case "+RESP:GTSOS":  // SOS报警查询数据回复包
                reqJson = getTowAlarmConfigurationRESP(in,4152);
                break;
            case "+RESP:GTRTL":  // RTL报警查询数据回复包
                reqJson = getTowAlarmConfigurationRESP(in,4153);
                break;
            case "+RESP:GTDOG":  // 看门狗复位报警查询数据回复包
                reqJson = getTowAlarmConfigurationRESP(in,4160);
                break;
            case "+RESP:GTIGL":  // 工作灯查询数据回复包
                reqJson = getTowAlarmConfigurationRESP(in,4161);
                break;
            case "+RESP:GTHBM":  // 不良驾驶行为查询数据回复包
                reqJson = getTowAlarmConfigurationRESP(in,4162);
                break;
            case "+BUFF:GTFRI":  // 车辆追踪数据包
            case "+RESP:GTFRI":  // 车辆追踪数据包
                // Fixed tracking reports, including buffered ones rewritten from +BUFF: above, are
                // decoded by FixedReportInformationRESP and stamped 4163.
                FixedReportInformationRESP fixedReportInformationRESP = new FixedReportInformationRESP();
                fixedReportInformationRESP.onDecode(in);
                reqJson = fixedReportInformationRESP.toJson();
                reqJson.put("msgID", 4163);
                break;
            /**
             * {@link ExternalPowerSupplyMonitorRESP}
             * */
            case "+RESP:GTEPS":  //外部电源监控启动数据回复包
                // getExternalPowerSupplyMonitorRESP is shared by GTEPS with 4164 and GTAIS with
                // 4165, both read by ExternalPowerSupplyMonitorRESP.
                reqJson = getExternalPowerSupplyMonitorRESP(in,4164);
                break;
            case "+RESP:GTAIS":  //AIS监控启动数据回复包
                reqJson = getExternalPowerSupplyMonitorRESP(in,4165);
                break;
            /**
             * {@link EnterIdleEventFiresRESP}
             * */
            case "+RESP:GTLSP":  //写入ECC加密密钥 回复包
                // GTLSP goes through getEnterIdleEventFiresRESP with 4356, the same msgID later
                // given to +RESP:GTIDA, which uses IDAuthenticationRESP instead.
                reqJson = getEnterIdleEventFiresRESP(in,4356);
                break;
            case "+RESP:GTLBC":  //配置数据回复包
                // GlobalConfigurationRESP decodes configuration replies, stamped 4166.
                GlobalConfigurationRESP globalConfigurationRESP = new GlobalConfigurationRESP();
                globalConfigurationRESP.onDecode(in);
                reqJson = globalConfigurationRESP.toJson();
                reqJson.put("msgID", 4166);
                break;
            case "+RESP:GTGPS":  //实时查询GPS状态数据回复包
                // Each real-time query reply has its own decoder class. The GPS, CID, CSQ, VER,
                // BAT, IOS and TMZ replies get 4168 and then 4176 to 4181, in that order.
                RealTimeQueryGPSRESP realTimeQueryGPSRESP = new RealTimeQueryGPSRESP();
                realTimeQueryGPSRESP.onDecode(in);
                reqJson = realTimeQueryGPSRESP.toJson();
                reqJson.put("msgID", 4168);
                break;
            case "+RESP:GTCID":  //实时运营商IMEI号查询 回复包
                RealTimeQueryCIDRESP realTimeQueryCIDRESP = new RealTimeQueryCIDRESP();
                realTimeQueryCIDRESP.onDecode(in);
                reqJson = realTimeQueryCIDRESP.toJson();
                reqJson.put("msgID", 4176);
                break;
            case "+RESP:GTCSQ":  //实时运营商信号值 回复包
                RealTimeQueryCSQRESP realTimeQueryCSQRESP = new RealTimeQueryCSQRESP();
                realTimeQueryCSQRESP.onDecode(in);
                reqJson = realTimeQueryCSQRESP.toJson();
                reqJson.put("msgID", 4177);
                break;
            case "+RESP:GTVER":  //当前固件及版本号 回复包
                RealTimeQueryVERRESP realTimeQueryVERRESP = new RealTimeQueryVERRESP();
                realTimeQueryVERRESP.onDecode(in);
                reqJson = realTimeQueryVERRESP.toJson();
                reqJson.put("msgID", 4178);
                break;
            case "+RESP:GTBAT":
                RealTimeQueryBATRESP realTimeQueryBATRESP = new RealTimeQueryBATRESP();
                realTimeQueryBATRESP.onDecode(in);
                reqJson = realTimeQueryBATRESP.toJson();
                reqJson.put("msgID", 4179);
                break;
            case "+RESP:GTIOS":  //实时IO口信息查询回复包
                RealTimeQueryIOSRESP realTimeQueryIOSRESP = new RealTimeQueryIOSRESP();
                realTimeQueryIOSRESP.onDecode(in);
                reqJson = realTimeQueryIOSRESP.toJson();
                reqJson.put("msgID", 4180);
                break;
            case "+RESP:GTTMZ":
                RealTimeQueryTMZRESP realTimeQueryTMZRESP = new RealTimeQueryTMZRESP();
                realTimeQueryTMZRESP.onDecode(in);
                reqJson = realTimeQueryTMZRESP.toJson();
                reqJson.put("msgID", 4181);
                break;
            case "+RESP:GTPNA":
                // BootEventRESP decodes both GTPNA with 4182 and GTPFA with 4183. Both are written
                // out inline rather than sharing a helper.
                BootEventRESP bootEventRESP = new BootEventRESP();
                bootEventRESP.onDecode(in);
                reqJson = bootEventRESP.toJson();
                reqJson.put("msgID", 4182);
                break;
            case "+RESP:GTPFA":
                BootEventRESP shutdownEventRESP = new BootEventRESP();
                shutdownEventRESP.onDecode(in);
                reqJson = shutdownEventRESP.toJson();
                reqJson.put("msgID", 4183);
                break;
            /**
             * {@link ExternalPowerSupplyConnectionRESP}
             * */
            case "+RESP:GTMPN":  //外接供电正常上报 回复包
                // getExternalPowerSupplyConnectionRESP covers GTMPN with 4185, GTMPF with 4192,
                // GTBTC with 4193 and, further down, GTJDR with 4194.
                reqJson = getExternalPowerSupplyConnectionRESP(in,4185);
                break;
            case "+RESP:GTMPF":  //外接供电断开上报 回复包
                reqJson = getExternalPowerSupplyConnectionRESP(in,4192);
                break;
            case "+RESP:GTBTC":
                reqJson = getExternalPowerSupplyConnectionRESP(in,4193);
                break;
            case "+RESP:GTSTC":
                // GTSTC gets its own decoder, InternalBackupBatteryToStopChargRESP, and msgID
                // 4195, which follows GTJDR's 4194.
                InternalBackupBatteryToStopChargRESP stopChargRESP = new InternalBackupBatteryToStopChargRESP();
                stopChargRESP.onDecode(in);
                reqJson = stopChargRESP.toJson();
                reqJson.put("msgID", 4195);
                break;
            case "+RESP:GTBPL":  //内部后备电池低电报警 回复包
                LowInternalBackupBatteryElectricAlarmRESP electricAlarmRESP = new LowInternalBackupBatteryElectricAlarmRESP();
                electricAlarmRESP.onDecode(in);
                reqJson = electricAlarmRESP.toJson();
                reqJson.put("msgID", 4196);
                break;
            case "+RESP:GTSTT":  //设备移动状态改变 回复包
                // GTSTT, GTANT, GTMON, GTIGN and GTIGF each use their own decoder class and take
                // 4197 to 4201 in order, with GTVGN in between.
                EquipmentMovementStateChangeRESP stateChangeRESP = new EquipmentMovementStateChangeRESP();
                stateChangeRESP.onDecode(in);
                reqJson = stateChangeRESP.toJson();
                reqJson.put("msgID", 4197);
                break;
            case "+RESP:GTANT": //外部GPS天线断开上报
                ExternalGPSAntennaStateChangeRESP externalGPSAntennaStateChangeRESP = new ExternalGPSAntennaStateChangeRESP();
                externalGPSAntennaStateChangeRESP.onDecode(in);
                reqJson = externalGPSAntennaStateChangeRESP.toJson();
                reqJson.put("msgID", 4198);
                break;
            case "+RESP:GTMON": //语音监听触发上报
                VoiceToMonitorTriggerRESP voiceToMonitorTriggerRESP = new VoiceToMonitorTriggerRESP();
                voiceToMonitorTriggerRESP.onDecode(in);
                reqJson = voiceToMonitorTriggerRESP.toJson();
                reqJson.put("msgID", 4199);
                break;
            case "+RESP:GTIGN": //点火事件触发上报
                IgnitionEventRESP ignitionEventRESP = new IgnitionEventRESP();
                ignitionEventRESP.onDecode(in);
                reqJson = ignitionEventRESP.toJson();
                reqJson.put("msgID", 4200);
                break;
            case "+RESP:GTVGN":
                // GTVGN is stamped 4359, outside the 4197 to 4201 run of the neighbouring event
                // cases.
                VirtualIgnitionRESP virtualIgnitionRESP = new VirtualIgnitionRESP();
                virtualIgnitionRESP.onDecode(in);
                reqJson = virtualIgnitionRESP.toJson();
                reqJson.put("msgID", 4359);
                break;
            case "+RESP:GTIGF":
                FlameOutEventRESP flameOutEventRESP = new FlameOutEventRESP();
                flameOutEventRESP.onDecode(in);
                reqJson = flameOutEventRESP.toJson();
                reqJson.put("msgID", 4201);
                break;
            /*
             * {@link EnterIdleEventFiresRESP}
             * */
            case "+RESP:GTIDN"://进入怠速事件触发上报
                // EnterIdleEventFiresRESP is used inline here with 4208;
                // getEnterIdleEventFiresRESP would perform the same steps. GTIDF uses the separate
                // OutIdleEventFiresRESP with 4209.
                EnterIdleEventFiresRESP enterIdleEventFiresRESP = new EnterIdleEventFiresRESP();
                enterIdleEventFiresRESP.onDecode(in);
                reqJson = enterIdleEventFiresRESP.toJson();
                reqJson.put("msgID", 4208);
                break;
            case "+RESP:GTIDF"://退出怠速事件触发上报
                OutIdleEventFiresRESP outIdleEventFiresRESP = new OutIdleEventFiresRESP();
                outIdleEventFiresRESP.onDecode(in);
                reqJson = outIdleEventFiresRESP.toJson();
                reqJson.put("msgID", 4209);
                break;
            /*
             * {@link GSMCommunityInformationRESP}
             * */
            case "+RESP:GTGSM":
                GSMCommunityInformationRESP gsmCommunityInformationRESP = new GSMCommunityInformationRESP();
                gsmCommunityInformationRESP.onDecode(in);
                reqJson = gsmCommunityInformationRESP.toJson();
                reqJson.put("msgID", 4210);
                break;
            case "+RESP:GTLBS"://LBS社区信息
                // LBS cell information uses LBSCommunityInformationRESP and 4357, separate from
                // the GSM variant's 4210.
                LBSCommunityInformationRESP lbsCommunityInformationRESP = new LBSCommunityInformationRESP();
                lbsCommunityInformationRESP.onDecode(in);
                reqJson = lbsCommunityInformationRESP.toJson();
                reqJson.put("msgID", 4357);
                break;
            /*
             * {@link GPSSignalStateRESP}
             * */
            case "+RESP:GTGSS" ://GPS信号检测上报
                // GPSSignalStateRESP decodes the GTGSS report, stamped 4211.
                GPSSignalStateRESP gpsSignalStateRESP = new GPSSignalStateRESP();
                gpsSignalStateRESP.onDecode(in);
                reqJson = gpsSignalStateRESP.toJson();
                reqJson.put("msgID", 4211);
            break;
            /*
             * {@link EnterIdleEventFiresRESP}
             * */
            case "+RESP:GTSTR"://接收到TCP连接数据触发上报
                // GTSTR and GTSTP both go through getEnterIdleEventFiresRESP, with 4212 and 4213
                // respectively.
                reqJson = getEnterIdleEventFiresRESP(in,4212);
            break;
            /*
             * {@link EnterIdleEventFiresRESP}
             * */
            case "+RESP:GTSTP"://TCP连接数据停留反馈
                reqJson = getEnterIdleEventFiresRESP(in,4213);
                break;
            case "+RESP:GTDAT"://短数据传输上报
                // ShortDataTransferRESP decodes the GTDAT report with 4214, while the GTDAT
                // acknowledgment above uses CommonACK with 4132.
                ShortDataTransferRESP shortDataTransferRESP = new ShortDataTransferRESP();
                shortDataTransferRESP.onDecode(in);
                reqJson = shortDataTransferRESP.toJson();
                reqJson.put("msgID", 4214);
                break;
            /**
             {@link RealtimeQueryRESP}
             * */
            case "+RESP:GTALL"://实时全部追踪信息上报
                // GTALL uses RealtimeQueryRESP and 4169, the value right after GTGPS's 4168.
                RealtimeQueryRESP realtimeQueryRESP = new RealtimeQueryRESP();
                realtimeQueryRESP.onDecode(in);
                reqJson = realtimeQueryRESP.toJson();
                reqJson.put("msgID", 4169);
                break;
            /**
             {@link ExternalPowerSupplyConnectionRESP}
             * */
            case "+RESP:GTJDR"://静止车辆检测report
                reqJson = getExternalPowerSupplyConnectionRESP(in,4194);
                break;
            /*
             * {@link DasicDataInformationRESP}
             * */
            case "+RESP:GTINF"://基本数据信息上报
                // DasicDataInformationRESP decodes GTINF reports with 4167.
                DasicDataInformationRESP dasicDataInformationRESP = new DasicDataInformationRESP();
                dasicDataInformationRESP.onDecode(in);
                reqJson = dasicDataInformationRESP.toJson();
                reqJson.put("msgID", 4167);
                break;
            /*
             * {@link RealTimeQueryGL520RESP}
             * */
            case "+RESP:GTDIF"://实时查询GL520状态数据上报
                RealTimeQueryGL520RESP queryGL520RESP = new RealTimeQueryGL520RESP();
                queryGL520RESP.onDecode(in);
                reqJson = queryGL520RESP.toJson();
                reqJson.put("msgID", 4390);
                break;
            /*
             * {@link FixedReportEIRRESP}
             * */
            case "+RESP:GTERI" ://信息固定上报事件
                // FixedReportEIRRESP decodes GTERI with 4355, one below the 4356 shared by GTLSP
                // and GTIDA.
                FixedReportEIRRESP fixedReportEIRRESP = new FixedReportEIRRESP();
                fixedReportEIRRESP.onDecode(in);
                reqJson = fixedReportEIRRESP.toJson();
                reqJson.put("msgID", 4355);
                break;
            /*
             * {@link IDAuthenticationRESP}
             * */
            case "+RESP:GTIDA" ://用户认证数据
                IDAuthenticationRESP idAuthenticationRESP = new IDAuthenticationRESP();
                idAuthenticationRESP.onDecode(in);
                reqJson = idAuthenticationRESP.toJson();
                // 4356 here is shared with GTLSP above.
                reqJson.put("msgID", 4356);
                break;
            case "+RESP:GTTMP"://温度数据上报
                TemperatureAlarmRESP temperatureAlarmRESP = new TemperatureAlarmRESP();
                temperatureAlarmRESP.onDecode(in);
                reqJson = temperatureAlarmRESP.toJson();
                reqJson.put("msgID", 4392);
                break;
            case "+RESP:GTUDT"://串口通讯上报
                // UartDataTransferRESP decodes GTUDT reports with 4358, while the GTUDT
                // acknowledgment uses CommonACK with 4117.
                UartDataTransferRESP uartDataTransferRESP = new UartDataTransferRESP();
                uartDataTransferRESP.onDecode(in);
                reqJson = uartDataTransferRESP.toJson();
                reqJson.put("msgID", 4358);
                break;
            case "+RESP:GTPHL"://图片-位置信息
                // Photo location reports get 4391, while the photo data case just below gets 4360.
                PhotoLocationRESP photoLocationRESP = new PhotoLocationRESP();
                photoLocationRESP.onDecode(in);
                reqJson = photoLocationRESP.toJson();
                reqJson.put("msgID", 4391);
                break;
            case "+RESP:GTPHD"://图片数据上报
                PhotoDataRESP photoDataRESP = new PhotoDataRESP();
                photoDataRESP.onDecode(in);
                reqJson = photoDataRESP.toJson();
                reqJson.put("msgID", 4360);
                break;
            case "+RESP:GTFSD"://燃油及传感器数据上报
                FuelDataRESP fuelDataRESP = new FuelDataRESP();
                fuelDataRESP.onDecode(in);
                reqJson = fuelDataRESP.toJson();
                reqJson.put("msgID", 4361);
                break;
            case "+RESP:GTCAN"://CANBUS设备数据配置回复 回复包
                // CANBUS configuration replies use CANBUSDeviceConfigurationRESP with 4368, while
                // the GTCAN acknowledgment uses CommonACK with 4249.
                CANBUSDeviceConfigurationRESP canbusDeviceConfigurationRESP = new CANBUSDeviceConfigurationRESP();
                canbusDeviceConfigurationRESP.onDecode(in);
                reqJson = canbusDeviceConfigurationRESP.toJson();
                reqJson.put("msgID", 4368);
                break;
            case "+RESP:GTUFS"://UFS固件升级回复 回复包
                // UFSFOTAUpgradeRESP decodes the GTUFS reply with 4369, while the GTUFS
                // acknowledgment above gets 4352.
                UFSFOTAUpgradeRESP ufsfotaUpgradeRESP = new UFSFOTAUpgradeRESP();
                ufsfotaUpgradeRESP.onDecode(in);
                reqJson = ufsfotaUpgradeRESP.toJson();
                reqJson.put("msgID", 4369);
                break;
            case "+RESP:GTFLA"://异常油耗报警 回复包
                AbnormalConsumptionAlarmRESP abnormalConsumptionAlarmRESP = new AbnormalConsumptionAlarmRESP();
                abnormalConsumptionAlarmRESP.onDecode(in);
                reqJson = abnormalConsumptionAlarmRESP.toJson();
                reqJson.put("msgID", 4370);
                break;
            case "+RESP:GTDOS"://波形转换端口 回复包
                WaveformChangePortRESP waveformChangePortRESP = new WaveformChangePortRESP();
                waveformChangePortRESP.onDecode(in);
                reqJson = waveformChangePortRESP.toJson();
                reqJson.put("msgID", 4371);
                break;
            case "+RESP:GTRMD"://RMD实时汇报 回复包
                RoamingStatusReportRESP roamingStatusReportRESP = new RoamingStatusReportRESP();
                roamingStatusReportRESP.onDecode(in);
                reqJson = roamingStatusReportRESP.toJson();
                reqJson.put("msgID", 4373);
                break;
            case "+RESP:GTFTP"://更新位置信息回复 回复包
                // The GTFTP reply is decoded by ReportTheLocationInformationRESP with 4372,
                // although it is listed after GTRMD's 4373.
                ReportTheLocationInformationRESP reportTheLocationInformationRESP = new ReportTheLocationInformationRESP();
                reportTheLocationInformationRESP.onDecode(in);
                reqJson = reportTheLocationInformationRESP.toJson();
                reqJson.put("msgID", 4372);
                break;
            case "+RESP:GTEXP"://实时查询EXP状态回复 回复包
                RealTimeQueryEXPRESP realTimeQueryEXPRESP = new RealTimeQueryEXPRESP();
                realTimeQueryEXPRESP.onDecode(in);
                reqJson = realTimeQueryEXPRESP.toJson();
                reqJson.put("msgID", 4374);
                break;
            case "+RESP:GTCVN"://实时查询固件版本号回复 回复包
                RealTimeQueryCVNRESP realTimeQueryCVNRESP = new RealTimeQueryCVNRESP();
                realTimeQueryCVNRESP.onDecode(in);
                reqJson = realTimeQueryCVNRESP.toJson();
                reqJson.put("msgID", 4375);
                break;
            case "+RESP:GTUVN"://实时查询设备型号回复 回复包
                RealTimeQueryUVNRESP realTimeQueryUVNRESP = new RealTimeQueryUVNRESP();
                realTimeQueryUVNRESP.onDecode(in);
                reqJson = realTimeQueryUVNRESP.toJson();
                reqJson.put("msgID", 4376);
                break;
            case "+RESP:GTAIF"://实时查询所有参数信息回复 回复包
                RealTimeQueryAIFRESP realTimeQueryAIFRESP = new RealTimeQueryAIFRESP();
                realTimeQueryAIFRESP.onDecode(in);
                reqJson = realTimeQueryAIFRESP.toJson();
                reqJson.put("msgID", 4384);
                break;
            case "+RESP:GTALS"://实时查询添加停车检测自定义时间回复 回复包
                RealTimeQueryALSRESP realTimeQueryALSRESP = new RealTimeQueryALSRESP();
                realTimeQueryALSRESP.onDecode(in);
                reqJson = realTimeQueryALSRESP.toJson();
                reqJson.put("msgID", 4385);
                break;
            case "+RESP:GTGSV"://实时查询更新间隔回复  回复包
                RealTimeQueryGSVRESP realTimeQueryGSVRESP = new RealTimeQueryGSVRESP();
                realTimeQueryGSVRESP.onDecode(in);
                reqJson = realTimeQueryGSVRESP.toJson();
                reqJson.put("msgID", 4377);
                break;
            case "+RESP:GTVGF":
                // VirtualFlameoutRESP is stamped 4386, the value already used by the GTFTP
                // acknowledgment.
                VirtualFlameoutRESP flameoutRESP = new VirtualFlameoutRESP();
                flameoutRESP.onDecode(in);
                reqJson = flameoutRESP.toJson();
                reqJson.put("msgID", 4386);
                break;
            case "+RESP:GTCTN":
                // GTCTN, GTLSA and GTVGL take the consecutive msgIDs 4387, 4388 and 4389, each
                // with its own decoder class.
                ContinuousModeReportingRESP continuousModeReportingRESP = new ContinuousModeReportingRESP();
                continuousModeReportingRESP.onDecode(in);
                reqJson = continuousModeReportingRESP.toJson();
                reqJson.put("msgID", 4387);
                break;
            case "+RESP:GTLSA":

                LightPerceptionEventRESP lightPerceptionEventRESP = new LightPerceptionEventRESP();
                lightPerceptionEventRESP.onDecode(in);
                reqJson = lightPerceptionEventRESP.toJson();
                reqJson.put("msgID", 4388);
                break;
            case "+RESP:GTVGL":
                VirtualIgnitionFlameoutRESP virtualIgnitionFlameoutRESP = new VirtualIgnitionFlameoutRESP();
                virtualIgnitionFlameoutRESP.onDecode(in);
                reqJson = virtualIgnitionFlameoutRESP.toJson();
                reqJson.put("msgID", 4389);
                break;
            // An unknown header is logged at info level and leaves reqJson null, so decode adds
            // nothing to out for it.
            default:
                LOG.info("该协议不存在或暂未解析");
                break;
        }
        // reqJson stays null only on the default path; every matching case assigns the decoder's
        // toJson result.
        return reqJson;
    }

    /**
     * Decodes in with ExternalPowerSupplyConnectionRESP and stamps msgId on the result. toJson
     * must return a non-null object, since msgID is put on it without a check.
     */
    private JSONObject getExternalPowerSupplyConnectionRESP(ByteBuf in,int msgId) {
        ExternalPowerSupplyConnectionRESP supplyConnectionRESP = new ExternalPowerSupplyConnectionRESP();
        supplyConnectionRESP.onDecode(in);
        JSONObject reqJson = supplyConnectionRESP.toJson();
        reqJson.put("msgID", msgId);
        return reqJson;
    }

    /**
     * Same pattern with EnterIdleEventFiresRESP. It serves GTLSP, GTSTR and GTSTP, while GTIDN
     * builds the same result inline.
     */
    private JSONObject getEnterIdleEventFiresRESP(ByteBuf in,int msgId) {
        EnterIdleEventFiresRESP eventFiresRESP = new EnterIdleEventFiresRESP();
        eventFiresRESP.onDecode(in);
        JSONObject reqJson = eventFiresRESP.toJson();
        reqJson.put("msgID", msgId);
        return reqJson;
    }

    /**
     * Same pattern with ExternalPowerSupplyMonitorRESP, used for GTEPS and GTAIS.
     */
    private JSONObject getExternalPowerSupplyMonitorRESP(ByteBuf in,int msgId) {
        ExternalPowerSupplyMonitorRESP monitorRESP = new ExternalPowerSupplyMonitorRESP();
        monitorRESP.onDecode(in);
        JSONObject reqJson = monitorRESP.toJson();
        reqJson.put("msgID", msgId);
        return reqJson;
    }

    /**
     * Same pattern with TowAlarmConfigurationRESP, used for the ten query replies from GTTOW to
     * GTHBM.
     */
    private JSONObject getTowAlarmConfigurationRESP(ByteBuf in,int msgId) {
        TowAlarmConfigurationRESP configurationRESP = new TowAlarmConfigurationRESP();
        configurationRESP.onDecode(in);
        JSONObject reqJson = configurationRESP.toJson();
        reqJson.put("msgID", msgId);
        return reqJson;
    }

    /**
     * Same pattern with CommonACK, the helper used by most acknowledgment cases. Each call creates
     * a new CommonACK, so no decoded fields carry over between messages.
     */
    private JSONObject getCommonACK(ByteBuf in,int msgId) {
        CommonACK bearerSettingInformationACK = new CommonACK();
        bearerSettingInformationACK.onDecode(in);
        JSONObject reqJson = bearerSettingInformationACK.toJson();
        reqJson.put("msgID", msgId);
        return reqJson;
    }


    /**
     * Builds a space-separated lowercase hex string from bytes, two digits per byte, and parses
     * that text with fastjson. The result is what onDecode returns for AT-style headers.
     */
    private JSONObject toStr(byte[] bytes) {
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Java bytes are signed, so masking with 0xff maps -1 to 255 before formatting;
            // without the mask, Integer.toHexString(-1) would give ffffffff instead of ff.
            int m = (bytes[i] & 0xff);
            String sub = Integer.toHexString(m);
            // Values below 16 give a single hex digit and are padded with a leading 0, so 10
            // becomes 0a. For example, bytes 10 and -1 produce "0a ff ".
            if (sub.length() < 2) {
                str.append(0).append(sub).append(" ");
            } else {
                str.append(sub).append(" ");
            }
        }
        // The accumulated hex text is handed to JSON.parseObject, and whatever it returns becomes
        // the AT-path result passed back to decode.
        return JSON.parseObject(str.toString());
    }
}
