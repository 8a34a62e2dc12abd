/*
 * Reads the version code and version name of an installed package by name, using the
 * PackageManager of the context held by AppContext, which must already be set, as
 * AnalyticsConfig.initialize does. Null or empty names and packages not found yield -1 or ""
 * instead of an exception.
 */
package com.meta.android.sdk.analytics.mix.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class PackageInfoUtils {
    public PackageInfoUtils() {
    }

    public static long getVersionCode(String packageName) {
        if (StringUtils.isNullOrEmpty(packageName)) {
            return -1L;
        }
        PackageManager packageManager = AppContext.getContext().getPackageManager();
        PackageInfo packageInfo;
        long versionCode;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            // From API 28 the long version code is read, which also carries the major version in
            // its upper 32 bits. Older releases only offer the int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // -1 covers both a missing package and, from the check above, an empty name, so
            // callers cannot tell them apart.
            return -1L;
        }

    }

    public static String getVersionName(String packageName) {
        if (StringUtils.isNullOrEmpty(packageName)) {
            return "";
        }

        PackageManager packageManager = AppContext.getContext().getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            // The null check covers packageInfo only; versionName is returned as stored and may
            // itself be null.
            return packageInfo != null ? packageInfo.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
