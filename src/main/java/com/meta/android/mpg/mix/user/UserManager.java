/*
 * Gives the current user's id. The id is read from the "mpg_user" preferences file and is created
 * there on the first call, so later calls and restarts return the same value.
 */
package com.meta.android.mpg.mix.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.meta.android.mpg.mix.util.AppContext;

import java.util.UUID;

/**
 * Stand-in for the platform's sign-in, a service not rebuilt here: the signed-in user is this
 * install's guest account, whose id is made on first use and kept.
 */
public final class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two threads calling at first use cannot each create and store a different
     * id.
     */
    public synchronized String getUserId() {
        SharedPreferences prefs = AppContext.getContext().getSharedPreferences("mpg_user", Context.MODE_PRIVATE);
        String userId = prefs.getString("userId", null);
        if (userId == null) {
            userId = "guest-" + UUID.randomUUID();
            // apply writes to disk later, but the in-memory preferences already hold the id for
            // the next read.
            prefs.edit().putString("userId", userId).apply();
        }
        return userId;
    }
}
