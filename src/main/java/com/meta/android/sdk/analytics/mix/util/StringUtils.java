/*
 * Null-safe string helpers: nullToEmpty maps null or "" to "", and isNullOrEmpty tests that same
 * condition directly.
 */
package com.meta.android.sdk.analytics.mix.util;

import android.text.TextUtils;

public class StringUtils {
    public static String nullToEmpty(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
