/*
 * Writes the SDK's log lines through Android's Log.
 */
package com.meta.android.mpg.mix.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * The game SDK's log, under its own tag; info takes the caller's tag.
 */
public final class Logger {

    private static final String TAG = "MetaGameSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Joins the parts with spaces: i("upload", 3, true) logs "upload 3 true".
     */
    public static void i(Object... msg) {
        Log.i(TAG, TextUtils.join(" ", msg));
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void info(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(Object... msg) {
        Log.w(TAG, TextUtils.join(" ", msg));
    }
}
