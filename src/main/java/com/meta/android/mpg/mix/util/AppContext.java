/*
 * Reaches the running Application through the framework's ActivityThread by reflection, so callers
 * need not pass in a context.
 */
package com.meta.android.mpg.mix.util;

import android.content.Context;

/**
 * The application context of the process the game SDK runs in, taken from the framework, so no
 * init call is needed.
 */
public final class AppContext {

    public static Context getContext() {
        try {
            // If no Application exists yet, null passes through the cast; only a failed lookup
            // throws IllegalStateException.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application context", e);
        }
    }
}
