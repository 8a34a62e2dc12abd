/*
 * All output goes under one tag: logInfo puts its own tag argument at the front of the message
 * instead, and throwables are logged at warning level.
 */
package com.meta.android.sdk.realname.game.mix.util;

import android.util.Log;

public final class Logger {

    private static final String TAG = "Meta-RealName";

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logInfo(String tag, Object msg) {
        Log.i(TAG, tag + " " + msg);
    }

    public static void log(Throwable e) {
        Log.w(TAG, e);
    }
}
