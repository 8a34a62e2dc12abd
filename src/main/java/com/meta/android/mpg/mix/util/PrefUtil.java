/*
 * Reads and writes boolean flags in the "mpg_sdk_prefs" file, which is separate from the user id
 * file that UserManager keeps.
 */
package com.meta.android.mpg.mix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game SDK's stored choices.
 */
public final class PrefUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mpg_sdk_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply saves to disk in the background, but a getBoolean right after already sees the new
        // value.
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
