/*
 * Checks GpsDataTranslate.transform: a Beijing point moves north and east within set metre bounds,
 * the overload taking degrees times 1e6 as longs matches the double one, and a point in Paris
 * comes back unchanged.
 */
package com.zw.protocol.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GpsDataTranslateTest {

    @Test
    public void beijingShiftsNorthEastByAFewHundredMetres() {
        double lat = 39.908692, lon = 116.397477;
        double[] gcj = GpsDataTranslate.transform(lat, lon);
        // 111320 metres per degree turns the latitude shift into metres, and the longitude shift
        // is also scaled by cos(latitude).
        double north = (gcj[0] - lat) * 111320;
        double east = (gcj[1] - lon) * 111320 * Math.cos(Math.toRadians(lat));
        assertTrue("north " + north, north > 100 && north < 200);
        assertTrue("east " + east, east > 450 && east < 600);
        Double[] e6 = GpsDataTranslate.transform(39908692L, 116397477L);
        assertEquals(gcj[0], e6[0], 1e-6);
        assertEquals(gcj[1], e6[1], 1e-6);
    }

    @Test
    public void outsideChinaUnchanged() {
        assertArrayEquals(new double[] {48.8566, 2.3522}, GpsDataTranslate.transform(48.8566, 2.3522), 0);
        assertArrayEquals(new Double[] {48.8566, 2.3522}, GpsDataTranslate.transform(48856600L, 2352200L));
    }
}
