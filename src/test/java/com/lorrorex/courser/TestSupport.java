package com.lorrorex.courser;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorrorex.courser.server.BackendServer;

import java.time.Duration;

/**
 * Runs the backend stand-in for a test and lets the app's clock, main looper and threads run.
 */
public class TestSupport {

    public interface Condition {
        boolean met() throws Exception;
    }

    /** Starts the stand-in once per JVM and restores its seed. */
    public static void startServer() throws Exception {
        BackendServer.start();
        BackendServer.reset();
    }

    /** Lets time pass until the condition holds (at most 20 s of app time). */
    public static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 400 && !condition.met(); i++) {
            idle(50);
        }
    }

    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
