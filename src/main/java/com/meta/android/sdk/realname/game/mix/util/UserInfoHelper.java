/*
 * Gives the fallback user info used when the user-info request fails: a JSON object holding the
 * signed-in uid and the app's package name.
 */
package com.meta.android.sdk.realname.game.mix.util;

import android.content.Context;

import com.meta.android.sdk.realname.game.mix.account.LoginChecker;

import org.json.JSONObject;

public final class UserInfoHelper {

    /** The user info built on the device, without the user-info service: "" is no account. */
    public static String buildUserInfo(Context context) {
        return new JSONObject(Params.of("uid", LoginChecker.getUid(), "packageName", context.getPackageName())).toString();
    }
}
