/*
 * One shared slot: init handlers write it, RealNameManager.fetchUserInfo reads it, and destroy
 * clears it.
 */
package com.meta.android.sdk.realname.game.mix.data;

/**
 * The user info that the init chain stored; null until then.
 */
public final class UserInfoStore {

    private static final UserInfoStore INSTANCE = new UserInfoStore();

    public String userInfo;

    public static UserInfoStore getInstance() {
        return INSTANCE;
    }
}
