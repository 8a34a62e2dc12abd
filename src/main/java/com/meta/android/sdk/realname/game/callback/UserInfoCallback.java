/*
 * Delivers the user's info, or a failure with a text code and message.
 */
package com.meta.android.sdk.realname.game.callback;

public interface UserInfoCallback {

    /**
     * @param userInfo the user info as a JSON object's text
     */
    void onSuccess(String userInfo);

    void onFailure(String code, String message);
}
