/*
 * Reads the init callback from RealNameManager at call time; before init or after destroy it is
 * null, and only the debug line is logged.
 */
package com.meta.android.sdk.realname.game.mix.core.launch;

import com.meta.android.sdk.realname.game.callback.InitCallback;
import com.meta.android.sdk.realname.game.mix.core.RealNameManager;
import com.meta.android.sdk.realname.game.mix.util.Logger;

/**
 * Ends the init chain: the SDK has started, and the game's init callback hears it.
 */
public final class SdkStarter {

    public static void start() {
        Logger.logDebug("SdkStarter start");
        InitCallback callback = RealNameManager.getInstance().initCallback;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
