/*
 * Stores a process-wide channel string and runs one-time setup. initialize saves the channel,
 * registers the application context with AppContext, then passes the context to ChannelResolver.
 * Other utilities here that read AppContext depend on this having run.
 */
package com.meta.android.sdk.analytics.mix.util;

import android.app.Application;
import android.content.Context;

import com.meta.android.sdk.analytics.mix.host.ChannelResolver;

public class AnalyticsConfig {

    /**
     * Empty until initialize runs; being public, it can also be reassigned directly by any caller.
     */
    public static String appChannel = "";

    public static String getAppChannel() {
        return appChannel;
    }

    public static void initialize(Context context, String channel) {
        appChannel = channel;

        AppContext.init((Application) context.getApplicationContext());

        ChannelResolver.resolveChannel(context);
    }

}
