/*
 * Lists the root views of the process's windows for analytics, reaching into the framework by
 * reflection.
 */
package com.meta.android.sdk.analytics.mix.util;

import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class ViewFinder {

    /**
     * The root views of every window in this process, read from WindowManagerGlobal; null when
     * they can't be read.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<View> findViews() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            // mViews is private, so access has to be forced before the field can be read.
            views.setAccessible(true);
            // Copied into a new list, so callers iterate their own snapshot instead of the
            // framework's list.
            return new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
        } catch (Exception e) {
            Logger.logDebug("findViews", e);
            return null;
        }
    }
}
