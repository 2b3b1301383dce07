/*
 * Checks TrackManager in two cases. A trip gathered at two fixed points must report a mileage
 * equal to the great-circle distance between them. Starting on a terminal that does not exist must
 * fail with a fixed message. Every SimpleListener callback appends an "ok:" or "fail:" line to one
 * builder, which the assertions then split and inspect. The main looper is idled after each call
 * so that its callbacks land before the next step.
 */
package com.welnodex.amap;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 行程轨迹：开始采集、换位置后停止，里程是两处的直线距离；终端不存在时开始失败
 */
@RunWith(RobolectricTestRunner.class)
public class TrackManagerTest {
    /**
     * JUnit builds a new instance for each test, so this builder starts empty in both tests.
     */
    private final StringBuilder results = new StringBuilder();

    private final TrackManager.SimpleListener record = new TrackManager.SimpleListener() {
        @Override
        public void success(String msg) {
            results.append("ok:").append(msg).append('\n');
        }

        @Override
        public void failure(String msg) {
            results.append("fail:").append(msg).append('\n');
        }
    };

    @After
    public void clear() {
        // This runs after every test, even a failing one, so a position set by one test never
        // reaches the next.
        System.clearProperty("welnodex.location");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mileageIsDistanceBetweenGatheredPositions() {
        final long[] terminal = new long[1];
        TrackManager.getInstance().queryTerminalID("track-test-trip", (status, terminalId, errorMsg) -> terminal[0] = terminalId);
        idle();
        // 望京SOHO 出发，到国贸大厦停止
        System.setProperty("welnodex.location", "39.996794,116.481006");
        TrackManager.getInstance().simpleStart(terminal[0], record);
        idle();
        System.setProperty("welnodex.location", "39.908813,116.459663");
        TrackManager.getInstance().simpleStop(record, terminal[0]);
        idle();
        TrackManager.getInstance().simpleQueryMilleage(-1, 0, terminal[0], -1, record);
        idle();

        String[] lines = results.toString().split("\n");
        // Four callback lines are expected, with the mileage on the last one, and every line must
        // have succeeded.
        assertEquals(4, lines.length);
        for (String line : lines) {
            assertTrue(line, line.startsWith("ok:"));
        }
        // substring(3) strips the "ok:" prefix, leaving a number in metres.
        double mileage = Double.parseDouble(lines[3].substring(3));
        // The tolerance is 1 metre. For these two points the distance comes to about 9.95 km,
        // mostly from the 0.088 degree change in latitude.
        assertEquals(haversine(39.996794, 116.481006, 39.908813, 116.459663), mileage, 1);
    }

    @Test
    public void startOnUnknownTerminalFails() {
        // This id is never created by any query, so TrackManager should not know it.
        TrackManager.getInstance().simpleStart(987654321L, record);
        idle();
        assertEquals("fail:终端不存在\n", results.toString());
    }

    /** 球面直线距离，单位米 */
    private static double haversine(double lat1, double lng1, double lat2, double lng2) {
        // Haversine takes a as the squared sine of half the latitude difference, plus the cosines
        // of both latitudes times the squared sine of half the longitude difference.
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        // The central angle 2·asin(√a) is multiplied by a mean Earth radius of 6 371 000 m, which
        // gives metres.
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
