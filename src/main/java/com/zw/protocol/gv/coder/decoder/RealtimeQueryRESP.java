/*
 * Turns a parsed device message into a RealtimeQuery bean and then into JSON. onDecode hands the
 * Netty buffer to GpsGvDeviceUtil.parse, then walks the resulting stb array with the shared cursor
 * i, passing each slot in turn to one setter, so the order of calls in onDecode is the wire
 * layout. The protocol version slot picks one of two layouts: versions beginning with "44" use a
 * shorter list, all others a much longer one. toJson must run after onDecode, since it puts slot 0
 * under "head" and the filled bean, round-tripped through fastjson, under "parm". The parser, the
 * bean and the output object are instance fields, so the decoded state stays in the instance
 * between the two calls.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.Geo;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.RealtimeQuery;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public class RealtimeQueryRESP implements DecoderServer {

    /**
     * Parser whose stb array, filled by parse, is the source of every value read below; slot 0
     * goes to the JSON head and the decoded fields start at slot 1.
     */
    GpsGvDeviceUtil util = new GpsGvDeviceUtil();
    /**
     * Bean that collects the decoded fields; toJson serializes it whole, so every property set on
     * it appears under "parm".
     */
    RealtimeQuery enpty = new RealtimeQuery();
    /**
     * Output object returned by toJson; because it is a field, each call writes its two keys into
     * this same object.
     */
    JSONObject msg = new JSONObject();
    JSONObject parm = new JSONObject();
    /**
     * Read cursor into util.stb, advanced by one on each util.stb[i++]. It starts at 1 because
     * slot 0 is reported separately as the head. It is set to 1 only at construction and onDecode
     * never resets it, so the slot numbers given in the comments below hold for a fresh instance.
     */
    int i = 1;



    /**
     * Reads the fields strictly in wire order: each setter call consumes exactly one slot, so
     * inserting, deleting or reordering a call shifts every field after it. The shared header
     * occupies slots 1 to 13, leaving i at 14 for whichever branch runs. The method returns true
     * when it reaches the end; if util.stb has fewer slots than the chosen layout reads, the array
     * access throws ArrayIndexOutOfBoundsException instead.
     */
    @Override
    public boolean onDecode(ByteBuf buffer) {

        // parse must run first: it fills util.stb, which every later read indexes.
        util.parse(buffer);

        // Slot 1 is the protocol version; it is stored before anything else because the branch
        // below tests it to choose the rest of the layout.
        enpty.setProtocolVersion(util.stb[i++]);
        enpty.setUniqueID(util.stb[i++]);
        enpty.setDeviceName(util.stb[i++]);
        enpty.setBSI(util.stb[i++]);

        // APN name, user and password sit at slots 5 to 7 in both layouts.
        enpty.setAPN(util.stb[i++]);
        enpty.setAPNUserName(util.stb[i++]);
        enpty.setAPNPassword(util.stb[i++]);

        // The four reserved slots 8 to 11 are still read into the bean so the cursor stays aligned
        // with the SRI and report mode slots that follow.
        enpty.setReserved1(util.stb[i++]);
        enpty.setReserved2(util.stb[i++]);
        enpty.setReserved3(util.stb[i++]);
        enpty.setReserved4(util.stb[i++]);

        // SRI and report mode close the common header at slots 12 and 13; both layouts continue
        // from slot 14.
        enpty.setSRI(util.stb[i++]);
        enpty.setReportMode(util.stb[i++]);


        // ！！！ 4.4通讯协议开始
        if (enpty.getProtocolVersion().startsWith("44")) {
            // Version 4.4 layout, which reads slots 14 to 169, 156 slots in all, and leaves i at
            // 170. Slot 14 is reserved here where the other layout carries connection retry, so
            // buffer mode and the server address and port fields still land at slots 15 to 19 in
            // both layouts.
            enpty.setReserved5(util.stb[i++]);
            enpty.setBufferMode(util.stb[i++]);
            enpty.setMainServerIP(util.stb[i++]);
            enpty.setMainServerPort(util.stb[i++]);
            enpty.setBackupServerIP(util.stb[i++]);
            enpty.setBackupServerPort(util.stb[i++]);

            // SMS gateway and heartbeat interval are slots 20 and 21 in both layouts.
            enpty.setSMSGateway(util.stb[i++]);
            enpty.setHeartbeatInterval(util.stb[i++]);

            // The two ack flags are adjacent here at 22 and 23; the other layout puts a protocol
            // format slot between them.
            enpty.setSACKEnable(util.stb[i++]);
            enpty.setSMSACKEnable(util.stb[i++]);

            enpty.setReserved6(util.stb[i++]);
            enpty.setReserved7(util.stb[i++]);

            // Slots 26 to 29, with the second device name at 29, the same slot the other layout
            // uses for it.
            enpty.setReserved8(util.stb[i++]);
            enpty.setGbc(util.stb[i++]);
            enpty.setReserved9(util.stb[i++]);
            enpty.setDeviceName2(util.stb[i++]);

            // Event mask at 30, then the GPS enable, fix delay and start mode settings at 31 to
            // 33.
            enpty.setEventMask(util.stb[i++]);
            enpty.setGpsEnable(util.stb[i++]);
            enpty.setGpsFixDelay(util.stb[i++]);
            enpty.setStartMode(util.stb[i++]);

            // Report scheduling values occupy slots 34 to 41: time of day, adjust flag, initial
            // and final frequency, hold days, continuous mode and interval, and low battery
            // percent.
            enpty.setSpecifiedTimeOfDay(util.stb[i++]);
            enpty.setAdjustEnable(util.stb[i++]);
            enpty.setInitialReportFrquency(util.stb[i++]);
            enpty.setFinalReportFrequency(util.stb[i++]);

            enpty.setHoldDays(util.stb[i++]);
            enpty.setContinuousMode(util.stb[i++]);
            enpty.setContinuousSendInterval(util.stb[i++]);
            enpty.setBatteryLowPercent(util.stb[i++]);

            enpty.setReserved10(util.stb[i++]);

            enpty.setGSMReport(util.stb[i++]);
            enpty.setReserved11(util.stb[i++]);

            enpty.setReserved12(util.stb[i++]);
            enpty.setReserved13(util.stb[i++]);

            // AGPS mode through daylight saving fill slots 47 to 55, with the time zone at 54.
            enpty.setAGPSMode(util.stb[i++]);
            enpty.setWeekReportSelection(util.stb[i++]);
            enpty.setResendInterval(util.stb[i++]);
            enpty.setExtendComponentMask(util.stb[i++]);
            enpty.setReportCount(util.stb[i++]);
            enpty.setMaxCount(util.stb[i++]);
            enpty.setTma(util.stb[i++]);
            enpty.setTimeZone(util.stb[i++]);
            enpty.setDaylightSaving(util.stb[i++]);

            // : # Reserved
            enpty.setReserved14(util.stb[i++]);
            // Reserved15 to Reserved17 are slots 57 to 59, after Reserved14 at 56.
            enpty.setReserved15(util.stb[i++]);
            enpty.setReserved16(util.stb[i++]);
            enpty.setReserved17(util.stb[i++]);

            // -# NMD: 不运动模式
            enpty.setNmd(util.stb[i++]);
            // The NMD tag sits at slot 60; its mode and durations follow at 61 to 65 and three
            // reserved slots end the group at 68.
            enpty.setMode(util.stb[i++]);
            enpty.setNonMovementDuration(util.stb[i++]);
            enpty.setMotionDuration(util.stb[i++]);
            enpty.setMaxThreshold(util.stb[i++]);
            enpty.setMoveReportInterval(util.stb[i++]);
            enpty.setReserved18(util.stb[i++]);
            enpty.setReserved19(util.stb[i++]);
            enpty.setReserved20(util.stb[i++]);

            // -#GEO: FENCE Geographic_FENCE
            List<Geo> geoList = new ArrayList<>();
            // Four geofence records follow, each exactly 15 slots; fence j starts at 69 + 15 * j,
            // so fences begin at 69, 84, 99 and 114 and the loop leaves i at 129. The count of
            // four comes from the loop bound, not from the message.
            for (int j = 0; j < 4; j++) {
                // A new Geo on each pass gives every list entry its own values; reusing one object
                // would add the same reference four times, leaving four copies of the last fence.
                Geo geo = new Geo();
                geo.setGeo(util.stb[i++]);
                geo.setGeoId(util.stb[i++]);
                geo.setReportMode(util.stb[i++]);
                geo.setLongitude(util.stb[i++]);
                geo.setLatitude(util.stb[i++]);
                geo.setRadius(util.stb[i++]);
                geo.setCheckInterval(util.stb[i++]);
                geo.setOutputID(util.stb[i++]);
                geo.setOutputStatus(util.stb[i++]);
                geo.setDuration(util.stb[i++]);
                geo.setToggleTimes(util.stb[i++]);
                geo.setReserved1(util.stb[i++]);
                geo.setReserved2(util.stb[i++]);
                geo.setReserved3(util.stb[i++]);
                geo.setReserved4(util.stb[i++]);
                // List order matches fence order on the wire, so index 0 is the first record read.
                geoList.add(geo);
            }
            // The list is handed to the bean only after all four records are read.
            enpty.setGeoList(geoList);

            // SIM PIN group: PIN at 129, auto unlock flag at 130, second PIN at 131, then reserved
            // slots 132 to 136.
            enpty.setPIN(util.stb[i++]);
            enpty.setEnableAutoUnlockPIN(util.stb[i++]);
            enpty.setPIN2(util.stb[i++]);

            enpty.setReserved21(util.stb[i++]);
            enpty.setReserved22(util.stb[i++]);
            enpty.setReserved23(util.stb[i++]);
            enpty.setReserved24(util.stb[i++]);

            enpty.setReserved25(util.stb[i++]);
            // -# LSA
            enpty.setLsa(util.stb[i++]);
            // LSA tag at 137, its mode at 138 and sensitivity threshold at 139.
            enpty.setMode1(util.stb[i++]);
            enpty.setSensitivityThreshold(util.stb[i++]);

            // Duration and SendInterval are bean properties that the other layout fills from its
            // EPS and FRI groups; the two layouts share property names, not positions. Here they
            // come from slots 140 and 141.
            enpty.setDuration(util.stb[i++]);
            enpty.setSendInterval(util.stb[i++]);
            enpty.setEndReport(util.stb[i++]);
            enpty.setReportMode2(util.stb[i++]);

            // Reserved26 to Reserved29 are slots 144 to 147, followed by Reserved30 at 148.
            enpty.setReserved26(util.stb[i++]);
            enpty.setReserved27(util.stb[i++]);
            enpty.setReserved28(util.stb[i++]);
            enpty.setReserved29(util.stb[i++]);

            // -# Reserved30: 保留
            enpty.setReserved30(util.stb[i++]);

            // -# DOG watchdog
            enpty.setDOG(util.stb[i++]);
            // The watchdog tag sits at slot 149; mode, a reserved slot, interval, time and another
            // reserved slot follow at 150 to 154.
            enpty.setMode2(util.stb[i++]);
            enpty.setReserved31(util.stb[i++]);

            enpty.setInterval(util.stb[i++]);
            enpty.setTime(util.stb[i++]);
            enpty.setReserved32(util.stb[i++]);

            // -# ReportBeforeReboot
            enpty.setReportBeforeReboot(util.stb[i++]);
            // After the report-before-reboot flag at 155, two reserved slots 156 and 157 complete
            // the group.
            enpty.setReserved33(util.stb[i++]);
            enpty.setReserved34(util.stb[i++]);

            // -# GSM interval
            enpty.setGSMInterval(util.stb[i++]);
            // GSM interval at 158 and send fail timeout at 159, then Reserved35 at 160.
            enpty.setSendFailTimeout(util.stb[i++]);

            // -# Reserved35: Reserved
            enpty.setReserved35(util.stb[i++]);

            // -# PDS
            enpty.setPds(util.stb[i++]);
            // PDS tag at 161, its mode at 162 and mask at 163.
            enpty.setMode3(util.stb[i++]);
            enpty.setMask(util.stb[i++]);

            // -# Reserved36,37,38,39,40,41
            enpty.setReserved36(util.stb[i++]);
            // Reserved36 to Reserved41 occupy slots 164 to 169 and end the 4.4 layout; nothing
            // later is read, so any further slots in util.stb are left unused.
            enpty.setReserved37(util.stb[i++]);
            enpty.setReserved38(util.stb[i++]);
            enpty.setReserved39(util.stb[i++]);
            enpty.setReserved40(util.stb[i++]);
            enpty.setReserved41(util.stb[i++]);


        } else {

            // Every other version takes the longer layout, which reads slots 14 to 527 and leaves
            // i at 528. Connection retry takes slot 14 here; buffer mode and the server address
            // and port fields then fall at 15 to 19 exactly as in the 4.4 layout.
            enpty.setConnectionRetry(util.stb[i++]);
            enpty.setBufferMode(util.stb[i++]);

            enpty.setMainServerIP(util.stb[i++]);
            enpty.setMainServerPort(util.stb[i++]);
            enpty.setBackupServerIP(util.stb[i++]);
            enpty.setBackupServerPort(util.stb[i++]);

            enpty.setSMSGateway(util.stb[i++]);
            enpty.setHeartbeatInterval(util.stb[i++]);

            enpty.setSACKEnable(util.stb[i++]);

            // Protocol format is inserted at slot 23, which pushes SMS ack enable to 24, and the
            // backup server and buffer times follow at 25 and 26.
            enpty.setProtocolFormat(util.stb[i++]);
            enpty.setSMSACKEnable(util.stb[i++]);
            enpty.setTimeforBackupServer(util.stb[i++]);
            enpty.setTimeforBuffer(util.stb[i++]);


        /*CFG: Configuration*/
            enpty.setCFG(util.stb[i++]);
            // The CFG tag is slot 27; password and the second device name follow at 28 and 29.
            enpty.setPassword(util.stb[i++]);
            enpty.setDeviceName2(util.stb[i++]);


        /*ODO: mileage Odometer*/
            enpty.setODOEnable(util.stb[i++]);
            // Odometer enable and initial mileage are slots 30 and 31.
            enpty.setODOInitialMileage(util.stb[i++]);


            // Slots 32 to 36 cover GPS on need, report composition mask and power saving mode,
            // with two reserved slots between them.
            enpty.setGPSOnNeed(util.stb[i++]);
            enpty.setReserved5(util.stb[i++]);
            enpty.setReportCompositionMask(util.stb[i++]);

            enpty.setPowerSavingMode(util.stb[i++]);
            enpty.setReserved6(util.stb[i++]);

        /*EVT: event Triggered/conditional_Report*/
            enpty.setEventMask(util.stb[i++]);

        /*PIN15: Param of PIN15*/
            enpty.setPin15Mode(util.stb[i++]);
            // Event mask sits at 37 and the PIN15 mode at 38; LED, info report and call settings
            // follow at 39 to 43.
            enpty.setLEDOn(util.stb[i++]);
            enpty.setInfoReportEnable(util.stb[i++]);
            enpty.setInfoReportInterval(util.stb[i++]);
            enpty.setLocationByCall(util.stb[i++]);
            enpty.setEchoSuppression(util.stb[i++]);


            // Backup battery charge mode at 44, then AGPS mode, GSM report and GPS lost time at 45
            // to 47.
            enpty.setBackupBatteryChargeMode(util.stb[i++]);
        /*AGPS Set Assisted GPS Mode*/
            enpty.setAGPSMode(util.stb[i++]);
            enpty.setGSMReport(util.stb[i++]);
            enpty.setGPSLostTime(util.stb[i++]);

        /*TOW: Tow_Alarm*/
            enpty.setTOW(util.stb[i++]);
            // The TOW tag is slot 48; enable, delays, interval and the four output fields fill 49
            // to 56.
            enpty.setTowEnable(util.stb[i++]);
            enpty.setEngineOfftoTow(util.stb[i++]);
            enpty.setFakeTowDelay(util.stb[i++]);
            enpty.setTowInterval(util.stb[i++]);
            enpty.setTowOutputID(util.stb[i++]);
            enpty.setTowOutputStatus(util.stb[i++]);
            enpty.setTowOutputDuration(util.stb[i++]);
            enpty.setTowOutputToggleTimes(util.stb[i++]);

            // Rest and motion values at 57 to 59, then eight reserved slots 60 to 67 before the
            // EPS tag at 68.
            enpty.setRestDuration(util.stb[i++]);
            enpty.setMotionDuration(util.stb[i++]);
            enpty.setMotionThreshold(util.stb[i++]);
            enpty.setReserved7(util.stb[i++]);
            enpty.setReserved8(util.stb[i++]);
            enpty.setReserved9(util.stb[i++]);
            enpty.setReserved10(util.stb[i++]);
            enpty.setReserved11(util.stb[i++]);
            enpty.setReserved12(util.stb[i++]);
            enpty.setReserved13(util.stb[i++]);
            enpty.setReserved14(util.stb[i++]);

        /*EPS: External_Power*/
            enpty.setEPS(util.stb[i++]);// voltage

            // EPS settings take slots 69 to 78, ending with the FRI sync flag, and three reserved
            // slots fill 79 to 81.
            enpty.setMode(util.stb[i++]);
            enpty.setMinThreshold(util.stb[i++]);
            enpty.setMaxThreshold(util.stb[i++]);
            enpty.setSamplePeriod(util.stb[i++]);
            enpty.setDebounceTime(util.stb[i++]);
            enpty.setOutputID(util.stb[i++]);
            enpty.setOutputStatus(util.stb[i++]);
            enpty.setDuration(util.stb[i++]);
            enpty.setToggleTimes(util.stb[i++]);
            enpty.setSyncwithFRI(util.stb[i++]);
            enpty.setReserved15(util.stb[i++]);
            enpty.setReserved16(util.stb[i++]);
            enpty.setReserved17(util.stb[i++]);
        /*DIS: Digital_Input*/
            enpty.setDIS(util.stb[i++]);
            // The DIS tag is slot 82; ignition detection and the three digital inputs with their
            // reserved slots run through 102.
            enpty.setIgnitionDetection(util.stb[i++]);
            enpty.setSamplePeriod2(util.stb[i++]);
            enpty.setReserved18(util.stb[i++]);
            enpty.setReserved19(util.stb[i++]);
            enpty.setInputID1(util.stb[i++]);
            enpty.setEnable(util.stb[i++]);// Enable/Disable
            enpty.setDebounceTime2(util.stb[i++]);
            enpty.setReserved20(util.stb[i++]);
            enpty.setInputID2(util.stb[i++]);
            enpty.setEnable2(util.stb[i++]);
            enpty.setDebounceTime3(util.stb[i++]);
            enpty.setReserved21(util.stb[i++]);
            enpty.setInputID3(util.stb[i++]);
            enpty.setSamplePeriod3(util.stb[i++]);
            enpty.setReserved22(util.stb[i++]);
            enpty.setReserved23(util.stb[i++]);
            enpty.setReserved24(util.stb[i++]);
            enpty.setReserved25(util.stb[i++]);
            enpty.setReserved26(util.stb[i++]);
            enpty.setReserved27(util.stb[i++]);

        /*IOB: I/O_Box  for x=0~3 I/O BOX*/
            enpty.setIOB(util.stb[i++]);
            // The IOB tag is slot 103, followed by four 12-slot I/O box blocks starting at 104,
            // 116, 128 and 140. They are written out rather than looped because each block fills
            // its own numbered properties.
            enpty.setIOBID0(util.stb[i++]);
            enpty.setInputMask(util.stb[i++]);
            enpty.setTriggerMask(util.stb[i++]);
            enpty.setInputSamplePeriod(util.stb[i++]);
            enpty.setOutputID2(util.stb[i++]);
            enpty.setOutputStatus2(util.stb[i++]);
            enpty.setDuration2(util.stb[i++]);
            enpty.setToggleTimes2(util.stb[i++]);
            enpty.setReserved28(util.stb[i++]);
            enpty.setReserved29(util.stb[i++]);
            enpty.setReserved30(util.stb[i++]);
            enpty.setReserved31(util.stb[i++]);

            // Second I/O box block, slots 116 to 127.
            enpty.setIOBID1(util.stb[i++]);
            enpty.setInputMask2(util.stb[i++]);
            enpty.setTriggerMask2(util.stb[i++]);
            enpty.setInputSamplePeriod2(util.stb[i++]);
            enpty.setOutputID3(util.stb[i++]);
            enpty.setOutputStatus3(util.stb[i++]);
            enpty.setDuration3(util.stb[i++]);
            enpty.setToggleTimes3(util.stb[i++]);
            enpty.setReserved32(util.stb[i++]);
            enpty.setReserved33(util.stb[i++]);
            enpty.setReserved34(util.stb[i++]);
            enpty.setReserved35(util.stb[i++]);

            // Third I/O box block, slots 128 to 139.
            enpty.setIOBID2(util.stb[i++]);
            enpty.setInputMask3(util.stb[i++]);
            enpty.setTriggerMask3(util.stb[i++]);
            enpty.setInputSamplePeriod3(util.stb[i++]);
            enpty.setOutputID4(util.stb[i++]);
            enpty.setOutputStatus4(util.stb[i++]);
            enpty.setDuration4(util.stb[i++]);
            enpty.setToggleTimes4(util.stb[i++]);
            enpty.setReserved36(util.stb[i++]);
            enpty.setReserved37(util.stb[i++]);
            enpty.setReserved38(util.stb[i++]);
            enpty.setReserved39(util.stb[i++]);

            // Fourth I/O box block, slots 140 to 151.
            enpty.setIOBID3(util.stb[i++]);
            enpty.setInputMask4(util.stb[i++]);
            enpty.setTriggerMask4(util.stb[i++]);
            enpty.setInputSamplePeriod4(util.stb[i++]);
            enpty.setOutputID5(util.stb[i++]);
            enpty.setOutputStatus5(util.stb[i++]);
            enpty.setDuration5(util.stb[i++]);
            enpty.setToggleTimes5(util.stb[i++]);
            enpty.setReserved40(util.stb[i++]);
            enpty.setReserved41(util.stb[i++]);
            enpty.setReserved42(util.stb[i++]);
            enpty.setReserved43(util.stb[i++]);

        /*TMZ: Time_Zone*/
            enpty.setTMZ(util.stb[i++]);
            // The TMZ tag is slot 152; time zone and daylight saving are 153 and 154, then
            // reserved 155 to 158.
            enpty.setTimeZone(util.stb[i++]);
            enpty.setDaylightSaving2(util.stb[i++]);
            enpty.setReserved44(util.stb[i++]);
            enpty.setReserved45(util.stb[i++]);
            enpty.setReserved46(util.stb[i++]);
            enpty.setReserved47(util.stb[i++]);

            /* FRI: fixed reported interval*/
            enpty.setFRI(util.stb[i++]);
            // The FRI tag is slot 159; mode, period window, intervals, distance, mileage, corner
            // report and the IGF interval run to 172, with reserved slots through 176.
            enpty.setMode1(util.stb[i++]);
            enpty.setDiscardNoFix(util.stb[i++]);
            enpty.setReserved48(util.stb[i++]);

            enpty.setPeriodEnable(util.stb[i++]);
            enpty.setBeginTime(util.stb[i++]);
            enpty.setEndTime(util.stb[i++]);
            enpty.setCheckInterval(util.stb[i++]);
            enpty.setSendInterval(util.stb[i++]);
            enpty.setDistance(util.stb[i++]);
            enpty.setMileage2(util.stb[i++]);
            enpty.setReserved49(util.stb[i++]);

            enpty.setCornerReport(util.stb[i++]);
            enpty.setIGFReportInterval(util.stb[i++]);
            enpty.setReserved50(util.stb[i++]);
            enpty.setReserved51(util.stb[i++]);
            enpty.setReserved52(util.stb[i++]);
            enpty.setReserved53(util.stb[i++]);

        /*GEO: FENCE Geographic_FENCE*/
            List<Geo> geoList = new ArrayList<>();
            // The same 15-slot geofence record as in the 4.4 layout, read with the same Geo
            // setters but starting later: fences begin at 177, 192, 207 and 222, and the loop
            // leaves i at 237.
            for (int j = 0; j < 4; j++) {
                Geo geo = new Geo();
                geo.setGeo(util.stb[i++]);
                geo.setGeoId(util.stb[i++]);
                geo.setReportMode(util.stb[i++]);// Fence In/Fence Out Report
                geo.setLongitude(util.stb[i++]);
                geo.setLatitude(util.stb[i++]);
                geo.setRadius(util.stb[i++]);
                geo.setCheckInterval(util.stb[i++]);
                geo.setOutputID(util.stb[i++]);
                geo.setOutputStatus(util.stb[i++]);
                geo.setDuration(util.stb[i++]);
                geo.setToggleTimes(util.stb[i++]);
                geo.setReserved1(util.stb[i++]);
                geo.setReserved2(util.stb[i++]);
                geo.setReserved3(util.stb[i++]);
                geo.setReserved4(util.stb[i++]);
                geoList.add(geo);
            }
            enpty.setGeoList(geoList);

        /*SPD: Over Speed */
            enpty.setSPD(util.stb[i++]);
            // The SPD tag is slot 237; speed limits, validity, send interval and outputs fill 238
            // to 246, with reserved slots 247 to 257.
            enpty.setMode2(util.stb[i++]);
            enpty.setMinSpeed(util.stb[i++]);
            enpty.setMaxSpeed(util.stb[i++]);
            enpty.setValidity(util.stb[i++]);
            enpty.setSendInterval2(util.stb[i++]);
            enpty.setOutputID11(util.stb[i++]);
            enpty.setOutputStatus11(util.stb[i++]);
            enpty.setDuration11(util.stb[i++]);
            enpty.setToggleTimes11(util.stb[i++]);
            enpty.setReserved54(util.stb[i++]);
            enpty.setReserved55(util.stb[i++]);
            enpty.setReserved56(util.stb[i++]);
            enpty.setReserved57(util.stb[i++]);
            enpty.setReserved58(util.stb[i++]);
            enpty.setReserved59(util.stb[i++]);
            enpty.setReserved60(util.stb[i++]);
            enpty.setReserved61(util.stb[i++]);

            enpty.setReserved62(util.stb[i++]);
            enpty.setReserved63(util.stb[i++]);
            enpty.setReserved64(util.stb[i++]);


        /*SOS: Emergency_Monitoring*/
            enpty.setSOS(util.stb[i++]);
            // The SOS tag is slot 258; mode, input, number, outputs and audio settings fill 259 to
            // 267, then reserved 268 and 269.
            enpty.setMode3(util.stb[i++]);

            enpty.setDigitalInputID(util.stb[i++]);
            enpty.setSOSNumber(util.stb[i++]);
            enpty.setOutputID12(util.stb[i++]);
            enpty.setOutputStatus12(util.stb[i++]);
            enpty.setDuration12(util.stb[i++]);
            enpty.setToggleTimes12(util.stb[i++]);
            enpty.setSOSMicrophone(util.stb[i++]);
            enpty.setSOSSpeaker(util.stb[i++]);

            enpty.setReserved65(util.stb[i++]);
            enpty.setReserved66(util.stb[i++]);

        /*MON: Monitoring_On*/
            enpty.setMON(util.stb[i++]);
            // The MON tag is slot 270; stealthy monitoring settings fill 271 to 275, then reserved
            // 276 to 278.
            enpty.setMode4(util.stb[i++]);
            enpty.setStealthyPhoneNumber(util.stb[i++]);
            enpty.setStealthyMicrophone(util.stb[i++]);
            enpty.setStealthySpeaker(util.stb[i++]);
            enpty.setSendAlarmMessage(util.stb[i++]);

            enpty.setReserved67(util.stb[i++]);
            enpty.setReserved68(util.stb[i++]);
            enpty.setReserved69(util.stb[i++]);

        /*PIN: SIM_Card_Security */
            enpty.setPIN(util.stb[i++]);
            // The PIN tag is slot 279, as in the 4.4 group but at a later position; auto unlock
            // and second PIN are 280 and 281, reserved 282 to 286.
            enpty.setEnableAutoUnlockPIN(util.stb[i++]);
            enpty.setPIN2(util.stb[i++]);
            enpty.setReserved70(util.stb[i++]);
            enpty.setReserved71(util.stb[i++]);
            enpty.setReserved72(util.stb[i++]);
            enpty.setReserved73(util.stb[i++]);
            enpty.setReserved74(util.stb[i++]);

        /*OWH: Operation_Working_Hours*/
            enpty.setOWH(util.stb[i++]);
            // The OWH tag is slot 287; working days and two hour ranges fill 288 to 293, and the
            // input, output and reserved slots run to 304.
            enpty.setMode5(util.stb[i++]);
            enpty.setDayofWork(util.stb[i++]);
            enpty.setWorkingHoursStart1(util.stb[i++]);
            enpty.setWorkingHoursEnd1(util.stb[i++]);
            enpty.setWorkingHoursStart2(util.stb[i++]);
            enpty.setWorkingHoursEnd2(util.stb[i++]);
            enpty.setReserved75(util.stb[i++]);
            enpty.setReserved76(util.stb[i++]);

            enpty.setDigitalInputID2(util.stb[i++]);
            enpty.setDigitalOutputID(util.stb[i++]);
            enpty.setOutputStatus13(util.stb[i++]);
            enpty.setDuration13(util.stb[i++]);
            enpty.setToggleTimes13(util.stb[i++]);
            enpty.setReserved77(util.stb[i++]);
            enpty.setReserved78(util.stb[i++]);
            enpty.setReserved79(util.stb[i++]);
            enpty.setReserved80(util.stb[i++]);


            enpty.setDOG(util.stb[i++]);
            // The DOG tag is slot 305; this layout adds an ignition frequency at 307 and an input
            // ID at 312, then reads GSM and PDP intervals at 314 and 315.
            enpty.setMode6(util.stb[i++]);
            enpty.setIgnitionFrequency(util.stb[i++]);
            enpty.setInterval(util.stb[i++]);
            enpty.setTime(util.stb[i++]);
            enpty.setReserved81(util.stb[i++]);
            enpty.setReportBeforeReboot(util.stb[i++]);
            enpty.setInputID(util.stb[i++]);

            enpty.setReserved82(util.stb[i++]);

            enpty.setGSMInterval(util.stb[i++]);
            enpty.setPDPInterval(util.stb[i++]);
            enpty.setReserved83(util.stb[i++]);

        /*AIS:ANALOG_INPUT_SETTING: AIS*/
            enpty.setAIS(util.stb[i++]);
            // The AIS tag is slot 317, followed by two analog input groups starting at 318 and
            // 331.
            enpty.setAnalogInputID1(util.stb[i++]);
            enpty.setMode7(util.stb[i++]);
            enpty.setMinThreshold2(util.stb[i++]);
            enpty.setMaxThreshold2(util.stb[i++]);
            enpty.setSamplePeriod4(util.stb[i++]);
            enpty.setReserved104(util.stb[i++]);

            enpty.setOutputID13(util.stb[i++]);
            enpty.setOutputStatus14(util.stb[i++]);
            enpty.setDuration14(util.stb[i++]);
            enpty.setToggleTimes14(util.stb[i++]);
            enpty.setSyncwithFRI2(util.stb[i++]);

            enpty.setReserved85(util.stb[i++]);
            enpty.setReserved86(util.stb[i++]);

            // Second analog input group, slots 331 to 343.
            enpty.setAnalogInputID2(util.stb[i++]);
            enpty.setMode8(util.stb[i++]);
            enpty.setMinThreshold3(util.stb[i++]);
            enpty.setMaxThreshold3(util.stb[i++]);
            enpty.setSamplePeriod5(util.stb[i++]);
            enpty.setReserved87(util.stb[i++]);

            enpty.setOutputID14(util.stb[i++]);
            enpty.setOutputStatus15(util.stb[i++]);
            enpty.setDuration15(util.stb[i++]);
            enpty.setToggleTimes15(util.stb[i++]);
            enpty.setSyncwithFRI3(util.stb[i++]);
            enpty.setReserved88(util.stb[i++]);
            enpty.setReserved89(util.stb[i++]);

            // Reserved80 to Reserved83 were already filled from slots 304, 310, 313 and 316; these
            // reads pass slots 344 to 347 to the same setters. They still matter because they move
            // the cursor past those slots; removing one would shift IDL and everything after it.
            enpty.setReserved80(util.stb[i++]);
            enpty.setReserved81(util.stb[i++]);
            enpty.setReserved82(util.stb[i++]);
            enpty.setReserved83(util.stb[i++]);

        /*IDL: Idling*/
            enpty.setIDL(util.stb[i++]);
            // The IDL tag is slot 348; mode and the two transition times are 349 to 351, and the
            // outputs sit at 356 to 359.
            enpty.setMode9(util.stb[i++]);
            enpty.setTimetoStationary(util.stb[i++]);
            enpty.setTimetoMovement(util.stb[i++]);
            enpty.setReserved84(util.stb[i++]);
            enpty.setReserved85(util.stb[i++]);
            enpty.setReserved86(util.stb[i++]);
            enpty.setReserved87(util.stb[i++]);

            enpty.setOutputID15(util.stb[i++]);
            enpty.setOutputStatus16(util.stb[i++]);
            enpty.setDuration16(util.stb[i++]);
            enpty.setToggleTimes16(util.stb[i++]);

            // Again reuses reserved setters, this time for slots 360 to 363, purely to keep the
            // cursor aligned.
            enpty.setReserved88(util.stb[i++]);
            enpty.setReserved89(util.stb[i++]);
            enpty.setReserved80(util.stb[i++]);
            enpty.setReserved81(util.stb[i++]);

        /*HMC: Hour_Meter_Control*/
            enpty.setHMC(util.stb[i++]);
            // The HMC tag is slot 364; hour meter enable and initial count are 365 and 366, then
            // eight reserved slots 367 to 374 that reuse setters named above.
            enpty.setHourMeterEnable(util.stb[i++]);
            enpty.setInitialHourMeterCount(util.stb[i++]);

            enpty.setReserved82(util.stb[i++]);
            enpty.setReserved83(util.stb[i++]);
            enpty.setReserved84(util.stb[i++]);
            enpty.setReserved85(util.stb[i++]);
            enpty.setReserved86(util.stb[i++]);
            enpty.setReserved87(util.stb[i++]);
            enpty.setReserved88(util.stb[i++]);
            enpty.setReserved89(util.stb[i++]);

        /*HBM: Hard Braking Monitoring*/
            enpty.setHBM(util.stb[i++]);
            //enable...
            enpty.setHBMEnable(util.stb[i++]);

            // The HBM tag and its enable flag sit at 375 and 376, and these two reserved slots at
            // 377 and 378 come before the high speed limit at 379.
            enpty.setReserved90(util.stb[i++]);
            enpty.setReserved91(util.stb[i++]);

            //high speed limit
            enpty.setHighSpeed(util.stb[i++]);

            // Vhb and Vha at 380 and 381 belong to the high speed group; Reserved92 at 382
            // separates it from the medium speed group.
            enpty.setVhb(util.stb[i++]);
            enpty.setVha(util.stb[i++]);


            enpty.setReserved92(util.stb[i++]);

            //Moderate speed limit
            enpty.setMediumSpeed(util.stb[i++]);

            // Medium speed limit at 383 with Vmb and Vma at 384 and 385, mirroring the high speed
            // group.
            enpty.setVmb(util.stb[i++]);

            enpty.setVma(util.stb[i++]);

            enpty.setReserved95(util.stb[i++]);

            // HBM outputs at 387 to 390, then reserved 391 to 394.
            enpty.setOutputID16(util.stb[i++]);
            enpty.setOutputStatus17(util.stb[i++]);
            enpty.setDuration17(util.stb[i++]);
            enpty.setToggleTimes17(util.stb[i++]);
            enpty.setReserved96(util.stb[i++]);
            enpty.setReserved97(util.stb[i++]);
            enpty.setReserved98(util.stb[i++]);
            enpty.setReserved99(util.stb[i++]);

        /*URT: UART_Setting*/
            enpty.setURT(util.stb[i++]);
            // The URT tag is slot 395; mode and baud rate index are 396 and 397, and seven
            // reserved slots run to 404.
            enpty.setMode10(util.stb[i++]);
            enpty.setBaudrateIndex(util.stb[i++]);
            enpty.setReserved100(util.stb[i++]);
            enpty.setReserved101(util.stb[i++]);

            enpty.setReserved102(util.stb[i++]);
            enpty.setReserved103(util.stb[i++]);
            enpty.setReserved104(util.stb[i++]);
            enpty.setReserved105(util.stb[i++]);
            enpty.setReserved106(util.stb[i++]);

        /*JDC: Jamming Detection*/
            enpty.setJDC(util.stb[i++]);
            // The JDC tag is slot 405; mode and the two thresholds are 406 to 408, and the outputs
            // sit at 413 to 416.
            enpty.setMode11(util.stb[i++]);
            enpty.setSignalThreshold(util.stb[i++]);
            enpty.setC1Threshold(util.stb[i++]);
            enpty.setReserved107(util.stb[i++]);
            enpty.setReserved108(util.stb[i++]);
            enpty.setReserved109(util.stb[i++]);
            enpty.setReserved110(util.stb[i++]);

            enpty.setOutputID17(util.stb[i++]);
            enpty.setOutputStatus18(util.stb[i++]);
            enpty.setDuration18(util.stb[i++]);
            enpty.setToggleTimes18(util.stb[i++]);
            enpty.setReserved111(util.stb[i++]);

        /*WLT: Whitelist Setting*/
            enpty.setWLT(util.stb[i++]);
            // The WLT tag is slot 418; call filter and the index range are 419 to 421. The phone
            // number list at 422 is one slot, stored as a single value in whatever form parse left
            // it.
            enpty.setCallFilter(util.stb[i++]);
            enpty.setStartIndex(util.stb[i++]);
            enpty.setEndIndex(util.stb[i++]);

            enpty.setPhoneNumberList(util.stb[i++]);
            enpty.setReserved112(util.stb[i++]);
            enpty.setReserved113(util.stb[i++]);
            enpty.setReserved114(util.stb[i++]);
            enpty.setReserved115(util.stb[i++]);

        /*HRM: report masks*/
            enpty.setHRM(util.stb[i++]);
            // The HRM tag is slot 427; after two reserved slots the five report masks fill 430 to
            // 434.
            enpty.setReserved116(util.stb[i++]);
            enpty.setReserved117(util.stb[i++]);
            enpty.setACKMask(util.stb[i++]);
            enpty.setResponseMask(util.stb[i++]);
            enpty.setEventMask2(util.stb[i++]);
            enpty.setInformationMask(util.stb[i++]);
            enpty.setHBDMask(util.stb[i++]);
            enpty.setReserved118(util.stb[i++]);
            enpty.setReserved119(util.stb[i++]);
            enpty.setReserved110(util.stb[i++]);
            enpty.setReserved111(util.stb[i++]);

        /*FFC: prioritized FRI settings*/
            enpty.setFFC(util.stb[i++]);
            // The FFC tag is slot 439, followed by five 11-slot priority entries starting at 440,
            // 451, 462, 473 and 484, each written to its own numbered properties.
            enpty.setPriority(util.stb[i++]);
            enpty.setMode12(util.stb[i++]);
            enpty.setFRImode(util.stb[i++]);
            enpty.setFRIIGNReportInterval(util.stb[i++]);
            enpty.setFRIReportDistance(util.stb[i++]);
            enpty.setFRIReportMileage(util.stb[i++]);
            enpty.setFRIIGFReportInterval(util.stb[i++]);
            enpty.setReserved112(util.stb[i++]);
            enpty.setReserved113(util.stb[i++]);
            enpty.setReserved114(util.stb[i++]);
            enpty.setReserved115(util.stb[i++]);

            // Second priority entry, slots 451 to 461.
            enpty.setPriority2(util.stb[i++]);
            enpty.setMode13(util.stb[i++]);
            enpty.setFRImode2(util.stb[i++]);
            enpty.setFRIIGNReportInterval2(util.stb[i++]);
            enpty.setFRIReportDistance2(util.stb[i++]);
            enpty.setFRIReportMileage2(util.stb[i++]);
            enpty.setFRIIGFReportInterval2(util.stb[i++]);
            enpty.setReserved117(util.stb[i++]);
            enpty.setReserved118(util.stb[i++]);
            enpty.setReserved119(util.stb[i++]);
            enpty.setReserved110(util.stb[i++]);

            // Third priority entry, slots 462 to 472.
            enpty.setPriority3(util.stb[i++]);
            enpty.setMode14(util.stb[i++]);
            enpty.setFRImode3(util.stb[i++]);
            enpty.setFRIIGNReportInterval3(util.stb[i++]);
            enpty.setFRIReportDistance3(util.stb[i++]);
            enpty.setFRIReportMileage3(util.stb[i++]);
            enpty.setFRIIGFReportInterval3(util.stb[i++]);
            enpty.setReserved111(util.stb[i++]);
            enpty.setReserved112(util.stb[i++]);
            enpty.setReserved113(util.stb[i++]);
            enpty.setReserved114(util.stb[i++]);

            // Fourth priority entry, slots 473 to 483.
            enpty.setPriority4(util.stb[i++]);
            enpty.setMode15(util.stb[i++]);
            enpty.setFRImode4(util.stb[i++]);
            enpty.setFRIIGNReportInterval4(util.stb[i++]);
            enpty.setFRIReportDistance4(util.stb[i++]);
            enpty.setFRIReportMileage4(util.stb[i++]);
            enpty.setFRIIGFReportInterval4(util.stb[i++]);
            enpty.setReserved115(util.stb[i++]);
            enpty.setReserved116(util.stb[i++]);
            enpty.setReserved117(util.stb[i++]);
            enpty.setReserved118(util.stb[i++]);

            // Fifth priority entry, slots 484 to 494.
            enpty.setPriority5(util.stb[i++]);
            enpty.setMode16(util.stb[i++]);
            enpty.setFRImode5(util.stb[i++]);
            enpty.setFRIIGNReportInterval5(util.stb[i++]);
            enpty.setFRIReportDistance5(util.stb[i++]);
            enpty.setFRIReportMileage5(util.stb[i++]);
            enpty.setFRIIGFReportInterval5(util.stb[i++]);
            enpty.setReserved119(util.stb[i++]);
            enpty.setReserved120(util.stb[i++]);
            enpty.setReserved121(util.stb[i++]);
            enpty.setReserved122(util.stb[i++]);

        /*JBS: JAMMING_BLOCKING_SETTING*/
            enpty.setJBS(util.stb[i++]);
            // The JBS tag is slot 495; mode, reset command and the three timers fill 496 to 501.
            enpty.setMode17(util.stb[i++]);

            enpty.setResetJammingCommand(util.stb[i++]);
            enpty.setReserved123(util.stb[i++]);
            enpty.setSirenupTimerT1(util.stb[i++]);
            enpty.setSirendownTimerT2(util.stb[i++]);
            enpty.setCutfuelTimerT3(util.stb[i++]);
            enpty.setReserved124(util.stb[i++]);
            enpty.setReserved125(util.stb[i++]);
            enpty.setReserved126(util.stb[i++]);
            enpty.setReserved127(util.stb[i++]);

        /*SSR: start/stop report*/
            enpty.setSSR(util.stb[i++]);
            // The SSR tag is slot 506; mode, stop and start times and start speed fill 507 to 510.
            enpty.setMode18(util.stb[i++]);
            enpty.setTimetoStop(util.stb[i++]);
            enpty.setTimetoStart(util.stb[i++]);
            enpty.setStartSpeed(util.stb[i++]);
            enpty.setReserved128(util.stb[i++]);
            enpty.setReserved129(util.stb[i++]);
            enpty.setReserved130(util.stb[i++]);
            enpty.setReserved131(util.stb[i++]);

        /*CRP: Centralized_Report*/
            enpty.setCRP(util.stb[i++]);
            // The CRP tag is slot 515; enable and send interval are 516 and 517, and the message
            // number sits at 519 between reserved slots.
            enpty.setCentralizedReportEnable(util.stb[i++]);
            enpty.setSendInterval3(util.stb[i++]);

            enpty.setReserved132(util.stb[i++]);
            enpty.setMessageNum(util.stb[i++]);
            enpty.setReserved133(util.stb[i++]);
            enpty.setReserved134(util.stb[i++]);
            enpty.setReserved135(util.stb[i++]);
            enpty.setReserved136(util.stb[i++]);
            enpty.setReserved137(util.stb[i++]);
            enpty.setReserved138(util.stb[i++]);

            // Slot 526 is the only one transformed before storing: it passes through
            // CoderUtil.getUTCToBeijing and the bean keeps that result. Count number at 527 is the
            // last slot this layout reads.
            enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
            enpty.setCountNumber(util.stb[i++]);
        }

        // Reached only when every read succeeded, so a false result is never returned.
        return true;
    }

    /**
     * Must follow onDecode, because both values it emits come from state that onDecode fills. The
     * bean is serialized to a JSON string with fastjson and parsed back, which turns it into a
     * JSONObject tree keyed by its properties, so it nests inside msg as an object rather than as
     * a string.
     */
    @Override
    public JSONObject toJson() {
        // Slot 0 of util.stb, the one slot onDecode skips, becomes the head.
        msg.put("head", util.stb[0]);
        String json = JSONObject.toJSONString(enpty);
        msg.put("parm", JSONObject.parseObject(json));
        // Returns the same msg field on every call; a later call overwrites "head" and "parm" in
        // that object, so a caller holding an earlier result sees the change.
        return msg;
    }

}
