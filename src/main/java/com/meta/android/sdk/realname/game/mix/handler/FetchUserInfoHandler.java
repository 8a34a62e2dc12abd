/*
 * Posts the signed-in uid to the user-info path. Either outcome stores some user info before
 * start-up ends, so fetchUserInfo succeeds once the chain is done.
 */
package com.meta.android.sdk.realname.game.mix.handler;

import com.meta.android.sdk.realname.game.mix.account.LoginChecker;
import com.meta.android.sdk.realname.game.mix.data.UserInfoStore;
import com.meta.android.sdk.realname.game.mix.http.ApiCallback;
import com.meta.android.sdk.realname.game.mix.http.HttpRequest;
import com.meta.android.sdk.realname.game.mix.util.Logger;

import org.json.JSONObject;

/**
 * The chain's last step: fetches the signed-in account's user info from the user-info service,
 * or falls back to the local one when the request fails.
 */
public class FetchUserInfoHandler extends BaseInitHandler {

    @Override
    public void onReset() {
        // Clearing the store makes RealNameManager.fetchUserInfo fail again until the next init
        // finishes.
        UserInfoStore.getInstance().userInfo = null;
    }

    @Override
    public void onInit(final InitContext context) {
        Logger.logDebug("FetchUserInfoHandler is executed");
        HttpRequest.post("user/info", new ApiCallback() {
            @Override
            public void onResult(boolean success, int code, String message, JSONObject data) {
                if (success) {
                    UserInfoStore.getInstance().userInfo = data.toString();
                    // This is the last handler, so proceed here reaches SdkStarter.start, the same
                    // end the fallback takes.
                    context.proceed(context.getDialogs());
                } else {
                    // A code other than 200, or a request that failed, lands here.
                    fakeUserInfo();
                }
            }
        }, "uid", LoginChecker.getUid());
    }
}
