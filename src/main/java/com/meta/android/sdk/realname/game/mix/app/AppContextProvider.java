/*
 * Holds the application context for the real-name SDK's static helpers.
 */
package com.meta.android.sdk.realname.game.mix.app;

import android.content.Context;

/**
 * The application context that init keeps, until destroy resets it.
 */
public final class AppContextProvider {

    private static Context context;

    public static void set(Context context) {
        // Stores the application context rather than the one passed in, so an Activity passed here
        // is not kept after it ends.
        AppContextProvider.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void reset() {
        context = null;
    }
}
