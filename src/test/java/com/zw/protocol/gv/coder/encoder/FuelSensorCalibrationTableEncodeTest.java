/*
 * Checks that the fuel sensor calibration table encoder turns a command object into an ASCII
 * command string ending in `$`, with its parameters in a fixed comma-separated order.
 */
package com.zw.protocol.gv.coder.encoder;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class FuelSensorCalibrationTableEncodeTest {

    @Test
    public void nodesFollowTheirCount() {
        JSONObject msg = JSONObject.parseObject("{\"head\":\"AT+GTFSC=\",\"parm\":{\"password\":\"gv300\",\"tableID\":\"0\",\"sensorType\":\"1\","
                + "\"enable\":\"1\",\"maxTankVolume\":\"100\",\"numOfNode\":\"2\",\"nodeValue1\":\"0\",\"nodePercentage1\":\"0\","
                + "\"nodeValue2\":\"4095\",\"nodePercentage2\":\"100\",\"serialNumber\":\"0001\"}}");
        // Only the two declared value/percentage pairs carry values, and eight empty fields then
        // come before the serial number. A field absent from parm, such as the one after
        // maxTankVolume, is written empty.
        assertEquals("AT+GTFSC=gv300,,0,1,1,100,,2,0,0,4095,100,,,,,,,,,0001$",
                new FuelSensorCalibrationTableEncode().onEncode(msg).toString(StandardCharsets.US_ASCII));
    }
}
