/*
 * Reads two boolean switches from the SDK's resources through the context that AppContextProvider
 * holds, reading them again on each call.
 */
package com.meta.android.sdk.realname.game.mix.analytics;

import com.meta.android.internal.sdk.realname.R;
import com.meta.android.sdk.realname.game.mix.app.AppContextProvider;

/**
 * The real-name dialogs' A/B toggles, settings shipped with the SDK (res/values/realname.xml).
 */
public final class AbTest {

    public static boolean isToggleOn() {
        return AppContextProvider.getContext().getResources().getBoolean(R.bool.m233_ab_toggle);
    }

    public static boolean isForceToggle() {
        return AppContextProvider.getContext().getResources().getBoolean(R.bool.m233_ab_force_toggle);
    }
}
