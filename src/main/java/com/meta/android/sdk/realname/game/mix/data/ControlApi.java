/*
 * Posts the signed-in uid, the given coordinates and the app id RealNameManager last stored (null
 * before init or after destroy) to the control path, and hands the callback to HttpRequest as it
 * is.
 */
package com.meta.android.sdk.realname.game.mix.data;

import com.meta.android.sdk.realname.game.mix.account.LoginChecker;
import com.meta.android.sdk.realname.game.mix.core.RealNameManager;
import com.meta.android.sdk.realname.game.mix.http.HttpRequest;
import com.meta.android.sdk.realname.game.mix.http.ResponseHandler;

/**
 * The control service: whether real-name control applies to this account where the device is.
 */
public final class ControlApi {

    private static final ControlApi INSTANCE = new ControlApi();

    public static ControlApi getInstance() {
        return INSTANCE;
    }

    public void requestControl(double lat, double lng, ResponseHandler.JsonCallback callback) {
        HttpRequest.post("control", callback, "appId", RealNameManager.getInstance().appId,
                "uid", LoginChecker.getUid(), "lat", lat, "lng", lng);
    }
}
