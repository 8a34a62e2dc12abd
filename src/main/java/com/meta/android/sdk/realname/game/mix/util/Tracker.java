/*
 * Reports a passed real-name verification to AnalyticsTracker under one fixed event name and
 * label.
 */
package com.meta.android.sdk.realname.game.mix.util;

import com.meta.android.sdk.realname.game.mix.analytics.AnalyticsTracker;

public final class Tracker {

    public static void trackVerifySuccess() {
        AnalyticsTracker.send("realname_verify_success", "实名认证成功");
    }
}
