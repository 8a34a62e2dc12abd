/*
 * A static entry point that forwards each call to the RealNameManager singleton. init passes the
 * context, app id and callback. realNameAuth passes the activity and callback. Both also pass the
 * type constant TYPE_SAKURA. fetchUserInfo passes only its callback, and destroy passes nothing.
 */
package com.meta.android.sdk.realname.game;

import android.app.Activity;
import android.content.Context;

import com.meta.android.sdk.realname.game.callback.InitCallback;
import com.meta.android.sdk.realname.game.callback.RealNameAuthResultCallback;
import com.meta.android.sdk.realname.game.callback.UserInfoCallback;
import com.meta.android.sdk.realname.game.mix.core.RealNameManager;

public final class SakuraRealNameSdk {

    /**
     * Passed as the type argument by both init and realNameAuth, so both calls name the same
     * value.
     */
    public static final int TYPE_SAKURA = 3;

    public static void init(Context context, String appId, InitCallback callback) {
        RealNameManager.getInstance().init(context, appId, SakuraRealNameSdk.TYPE_SAKURA, callback);
    }

    public static void fetchUserInfo(UserInfoCallback callback) {
        RealNameManager.getInstance().fetchUserInfo(callback);
    }

    public static void realNameAuth(Activity activity, RealNameAuthResultCallback callback) {
        RealNameManager.getInstance().realNameAuth(activity, SakuraRealNameSdk.TYPE_SAKURA, callback);
    }

    public static void destroy() {
        RealNameManager.getInstance().destroy();
    }

}
