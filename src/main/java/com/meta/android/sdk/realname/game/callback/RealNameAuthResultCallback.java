/*
 * Reports real-name verification results to the game: success, a failure with a text code and
 * message, and the closing of the screen.
 */
package com.meta.android.sdk.realname.game.callback;

public interface RealNameAuthResultCallback {

    void onSuccess();

    void onFailure(String code, String message);

    /**
     * The real-name screen closed.
     *
     * @param verified true once the name and ID number were verified
     */
    void onDialogClosed(boolean verified);
}
