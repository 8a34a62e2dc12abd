/*
 * Idles the Robolectric main looper every 10 ms until the condition holds, and fails after 10 s.
 */
package com.meta.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Stand-in for the device's main loop: under Robolectric the main looper runs only when driven, so
 * this drives it until the condition holds (at most 10 s) while worker threads and the stand-in
 * servers answer.
 */
public final class MainLooper {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void runUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the SDK");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }
}
