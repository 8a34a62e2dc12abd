/*
 * Keeps the signed-in account's uid in the "meta_realname_account" preferences; signIn writes it,
 * and isLoggedIn and getUid read it.
 */
package com.meta.android.sdk.realname.game.mix.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meta.android.sdk.realname.game.mix.app.AppContextProvider;

/**
 * Signing in is a service not rebuilt here: the signed-in account is the one that the phone bind
 * stored on this device.
 */
public final class LoginChecker {

    /**
     * Needs AppContextProvider to have been set by init; before that, or after reset, getContext
     * is null.
     */
    private static SharedPreferences prefs() {
        return AppContextProvider.getContext().getSharedPreferences("meta_realname_account", Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn() {
        // An empty uid, as when signIn was given "", reads as signed out.
        return !TextUtils.isEmpty(getUid());
    }

    /** The signed-in account's uid, or "". */
    public static String getUid() {
        return prefs().getString("uid", "");
    }

    public static void signIn(String uid) {
        prefs().edit().putString("uid", uid).apply();
    }
}
