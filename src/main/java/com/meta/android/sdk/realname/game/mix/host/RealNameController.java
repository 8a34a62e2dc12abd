/*
 * Links InputWatcher in both directions through setInputWatcher. That call must run before a
 * verification answer arrives, since the answer is routed through inputWatcher.dialog.
 */
package com.meta.android.sdk.realname.game.mix.host;

import com.meta.android.sdk.realname.game.mix.core.RealNameManager;
import com.meta.android.sdk.realname.game.mix.http.ApiCallback;
import com.meta.android.sdk.realname.game.mix.http.HttpRequest;
import com.meta.android.sdk.realname.game.mix.dialog.InputWatcher;

import org.json.JSONObject;

/**
 * Sends the name and ID number that InputWatcher accepted to the verification service, and its
 * answer to the dialog.
 */
public class RealNameController {

    public InputWatcher inputWatcher;

    public void setInputWatcher(InputWatcher watcher) {
        inputWatcher = watcher;
        watcher.controller = this;
    }

    public void verify(String name, String cardNo) {
        // Sends the app id that RealNameManager holds, with the trimmed name and the card number
        // as typed.
        HttpRequest.post("realname/verify", new ApiCallback() {
            @Override
            public void onResult(boolean success, int code, String message, JSONObject data) {
                // Only the success flag and the message reach the dialog; the numeric code and the
                // data are dropped.
                inputWatcher.dialog.onVerifyResult(success, message);
            }
        }, "appId", RealNameManager.getInstance().appId, "name", name, "cardNo", cardNo);
    }
}
