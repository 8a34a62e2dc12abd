/*
 * Holds the Application for the analytics code; getContext returns null until init has run.
 */
package com.meta.android.sdk.analytics.mix.util;

import android.app.Application;
import android.content.Context;

/**
 * The application context that AnalyticsConfig.initialize hands in.
 */
public final class AppContext {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
