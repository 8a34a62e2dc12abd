package com.meta.android.mpg.mix.Df;

/**
 * Stand-in for the platform's sign-in, a service not rebuilt here: it holds the id of the user
 * whom the host app signed in, for the SDK's calls that need it.
 */
public final class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    private volatile String userId;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public void signIn(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
