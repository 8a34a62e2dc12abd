/*
 * Posts work to the main thread, which ToastUtil needs.
 */
package com.meta.android.mpg.mix.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        // Always queues the task, even on the main thread, so it runs after the current message.
        MAIN.post(runnable);
    }
}
