/*
 * Decides from the cache directory path whether the code runs inside a host app and records the
 * package name to report as the channel. resolveChannel fills the static state that isInsideApp
 * and the other classes read.
 */
package com.meta.android.sdk.analytics.mix.host;

import android.content.Context;
import android.text.TextUtils;

import com.meta.android.sdk.analytics.mix.util.Logger;

public final class ChannelResolver {
    public static final String TAG = "b";

    public static String channelPackage;
    public static boolean insideApp;

    /**
     * Strips every occurrence of head, not only the prefix, then keeps the first path segment; for
     * "/data/data/pkg.a/l/d/cache" this yields "pkg.a".
     */
    public static String extractPackage(String cacheDir, String head) {
        String path = cacheDir.replace(head, "");
        Logger.logDebug(TAG, "path", path);

        return path.split("/")[0];
    }

    // 缓存目录路径包含 "l/d" 时视为运行在宿主内，并从路径中取出宿主包名
    public static void resolveChannel(Context context) {
        String cacheDir = context.getCacheDir().getAbsolutePath();
        if (cacheDir != null && cacheDir.contains("l/d")) {
            insideApp = true;
            String head = "/data/data/";
            if (cacheDir.startsWith(head)) {
                channelPackage = extractPackage(cacheDir, head);
            } else {
                head = "/data/user/0/";
                if (cacheDir.startsWith(head)) {
                    channelPackage = extractPackage(cacheDir, head);
                }
            }

            // When no package was extracted, the app's own package name is used even though
            // insideApp stays true.
            if (!TextUtils.isEmpty(channelPackage)) {
                Logger.logDebug(TAG, "inside", "channelPackage", channelPackage);
            } else {
                channelPackage = context.getPackageName();
                Logger.logDebug(TAG, "outside", "channelPackage", channelPackage);
            }
        } else {
            insideApp = false;
            channelPackage = context.getPackageName();
            Logger.logDebug(TAG, "outside", "channelPackage", channelPackage);
        }
    }

    public static boolean isInsideApp() {
        return insideApp;
    }
}
