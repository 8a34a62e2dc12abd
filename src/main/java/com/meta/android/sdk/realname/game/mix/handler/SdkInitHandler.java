/*
 * Init step that resets the shared app context on reset, and on init passes the chain's dialogs
 * onward only when LoginChecker reports a login; otherwise it calls fakeUserInfo and does not call
 * proceed itself.
 */
package com.meta.android.sdk.realname.game.mix.handler;

import com.meta.android.sdk.realname.game.mix.account.LoginChecker;
import com.meta.android.sdk.realname.game.mix.app.AppContextProvider;
import com.meta.android.sdk.realname.game.mix.util.Logger;

public class SdkInitHandler extends BaseInitHandler {
    @Override
    public void onReset() {
        AppContextProvider.reset();
    }

    @Override
    public void onInit(InitContext context) {
        Logger.logDebug("SdkInitHandler is executed");
        if (LoginChecker.isLoggedIn()) {
            Logger.logDebug("SdkInitHandler is inside go next");
            context.proceed(context.getDialogs());
        } else {
            Logger.logDebug("SdkInitHandler fakeUserInfo");
            fakeUserInfo();
        }
    }
}
