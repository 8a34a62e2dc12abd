/*
 * Wraps android.util.Log so output is written only when Log.isLoggable allows the tag at that
 * level. The varargs are joined into one line. Null entries become a placeholder word and
 * throwables become stack traces. Overloads without a tag use one fixed default tag.
 */
package com.meta.android.sdk.analytics.mix.util;

import android.text.TextUtils;
import android.util.Log;

public final class Logger {

    public static void logDebug(String tag, Object... msg) {
        // Output appears only when this tag is enabled at debug level.
        if (isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, joinMessages(msg));
        }

    }

    public static void logDebug(Object... msg) {
        logDebug("Meta-Analytics", msg);
    }

    public static boolean isLoggable(String tag, int level) {
        if (tag != null) {
            // Only the check uses the shortened tag; a 30-character tag is checked by its first 23
            // characters, but Log.d and Log.e still receive the full tag.
            tag = tag.length() > 23 ? tag.substring(0, 23) : tag;
        }

        return Log.isLoggable(tag, level);
    }

    @SuppressWarnings("unused")
    public static void logError(Object... msg) {
        logError("Meta-Analytics", msg);
    }

    public static void logError(String tag, Object... msg) {
        if (isLoggable(tag, Log.ERROR)) {
            Log.e(tag, joinMessages(msg));
        }
    }

    /**
     * A null array gives null. Otherwise parts are joined with "; ", so {"a", null, 5} gives "a;
     * nullptr; 5".
     */
    public static String joinMessages(Object[] msg) {
        if (msg == null) {
            return null;
        } else {
            String[] parts = new String[msg.length];

            for (int i = 0; i < msg.length; ++i) {
                Object obj = msg[i];
                if (obj == null) {
                    parts[i] = "nullptr";
                } else if (obj instanceof Throwable) {
                    // Throwables get a fixed prefix followed by the full stack trace.
                    parts[i] = "已捕获异常：" + Log.getStackTraceString((Throwable) obj);
                } else {
                    parts[i] = obj.toString();
                }
            }

            return TextUtils.join("; ", parts);
        }
    }
}
