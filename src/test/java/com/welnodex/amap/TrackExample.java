/*
 * Runs one trip through TrackManager under Robolectric and prints each step. It finds or creates a
 * terminal, starts gathering at one coordinate, stops at a second, and prints the mileage for that
 * terminal. Every asynchronous call is followed by running the main looper, so that its callback
 * fires before the next step reads its result.
 */
package com.welnodex.amap;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * 行程轨迹的示例：查询或创建终端，在望京SOHO开始采集，到国贸大厦停止，打印该终端的里程。
 * 运行：mvn -q test -Dtest=TrackExample
 */
@RunWith(RobolectricTestRunner.class)
public class TrackExample {

    /**
     * This is a shared listener that prints the outcome of the start and stop calls.
     */
    private final TrackManager.SimpleListener print = new TrackManager.SimpleListener() {
        @Override
        public void success(String msg) {
            System.out.println("成功: " + msg);
        }

        @Override
        public void failure(String msg) {
            System.out.println("失败: " + msg);
        }
    };

    @Test
    public void trip() {
        final TrackManager manager = TrackManager.getInstance();
        // The terminal id is kept in a one-element array because the lambda can only capture an
        // effectively final variable, yet it must hand the id back.
        final long[] terminal = new long[1];
        manager.queryTerminalID("example-car", (status, terminalId, errorMsg) -> terminal[0] = terminalId);
        // The callback has to run here, or terminal[0] is still 0 when simpleStart is called.
        idle();
        System.out.println("终端: " + terminal[0]);
        // The property is set before start and changed before stop, so TrackManager is expected to
        // read it as the current position at each call.
        System.setProperty("welnodex.location", "39.996794,116.481006");
        System.out.println("开始采集: 望京SOHO");
        manager.simpleStart(terminal[0], print);
        idle();
        System.setProperty("welnodex.location", "39.908813,116.459663");
        System.out.println("停止采集: 国贸大厦");
        manager.simpleStop(print, terminal[0]);
        idle();
        manager.simpleQueryMilleage(-1, 0, terminal[0], -1, new TrackManager.SimpleListener() {
            @Override
            public void success(String msg) {
                System.out.println("里程: " + msg + " 米");
            }

            @Override
            public void failure(String msg) {
                System.out.println("查询里程失败: " + msg);
            }
        });
        idle();
        // Clearing the property stops the fixed position from leaking into later tests in the same
        // JVM.
        System.clearProperty("welnodex.location");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
