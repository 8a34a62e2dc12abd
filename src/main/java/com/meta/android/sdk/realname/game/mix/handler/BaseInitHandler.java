/*
 * Gives init handlers a fallback that builds the user info on the device, stores it and starts the
 * SDK directly.
 */
package com.meta.android.sdk.realname.game.mix.handler;

import com.meta.android.sdk.realname.game.mix.app.AppContextProvider;
import com.meta.android.sdk.realname.game.mix.chain.InitHandler;
import com.meta.android.sdk.realname.game.mix.core.launch.SdkStarter;
import com.meta.android.sdk.realname.game.mix.data.UserInfoStore;
import com.meta.android.sdk.realname.game.mix.util.UserInfoHelper;

public abstract class BaseInitHandler implements InitHandler {

    /**
     * Ends start-up without calling proceed, so no handler after the caller runs; the caller uses
     * it when the user-info request fails.
     */
    public final void fakeUserInfo() {
        String userInfo = UserInfoHelper.buildUserInfo(AppContextProvider.getContext());
        // The info is stored before SdkStarter.start, so it is in place when start runs.
        UserInfoStore.getInstance().userInfo = userInfo;
        SdkStarter.start();
    }
}
