/*
 * Resolves the SDK's layouts, strings and view ids by name through ResourceFinder, always against
 * AppContext's context, so AppContext must be set before any call.
 */
package com.meta.android.mpg.foundation.internal;

import android.view.View;

import com.meta.android.mpg.mix.util.AppContext;
import com.meta.android.sdk.privacy.utils.ResourceFinder;

/**
 * The game SDK's resources, looked up by name in the app's package.
 */
public final class ResourceUtil {

    public static int getLayoutId(String name) {
        return ResourceFinder.getLayoutId(AppContext.getContext(), name);
    }

    public static String getString(String name) {
        return ResourceFinder.getString(AppContext.getContext(), name);
    }

    public static View findView(View parent, String name) {
        // The id is resolved in the app context, not the parent's, and then looked up under
        // parent.
        return parent.findViewById(ResourceFinder.getViewId(AppContext.getContext(), name));
    }
}
