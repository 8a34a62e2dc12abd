package com.meta.android.sdk.realname.game.mix.handler;

import com.meta.android.sdk.realname.game.mix.account.LoginChecker;
import com.meta.android.sdk.realname.game.mix.app.AppContextProvider;
import com.meta.android.sdk.realname.game.mix.chain.InitHandler;
import com.meta.android.sdk.realname.game.mix.core.launch.SdkStarter;
import com.meta.android.sdk.realname.game.mix.data.UserInfoStore;
import com.meta.android.sdk.realname.game.mix.util.Logger;
import com.meta.android.sdk.realname.game.mix.util.UserInfoHelper;

public class SdkInitHandler implements InitHandler {
    @Override
    public void onReset() {
        // Clears the cached application context so a new init run starts fresh.
        AppContextProvider.reset();
    }

    @Override
    public void onInit(InitContext context) {
        Logger.logDebug("SdkInitHandler is executed");
        // Logged-in users continue the chain. Everyone else skips the remaining handlers, and the
        // SDK starts directly with user info built locally.
        if (LoginChecker.isLoggedIn()) {
            Logger.logDebug("SdkInitHandler is inside go next");
            context.proceed(context.getDialogs());
        } else {
            Logger.logDebug("SdkInitHandler fakeUserInfo");
            fakeUserInfo();
        }
    }

    public final void fakeUserInfo() {
        String userInfo = UserInfoHelper.buildUserInfo(AppContextProvider.getContext());
        // The info is stored before SdkStarter.start, so it is in place when start runs.
        UserInfoStore.getInstance().userInfo = userInfo;
        SdkStarter.start();
    }
}
