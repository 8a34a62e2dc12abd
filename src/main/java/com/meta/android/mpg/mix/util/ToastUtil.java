/*
 * Shows a short toast using AppContext's context; worker threads reach it through
 * ThreadUtil.runOnUiThread.
 */
package com.meta.android.mpg.mix.util;

import android.widget.Toast;

public final class ToastUtil {

    /**
     * Call on the main thread.
     */
    public static void show(String text) {
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
