/*
 * Turns HttpRequest's two outcomes into one onResult call.
 */
package com.meta.android.sdk.realname.game.mix.http;

import org.json.JSONObject;

/**
 * The services answer {"code": 200, "message": ..., "data": {...}}: another code, or a request that
 * failed, is a failure with its code and message.
 */
public abstract class ApiCallback extends ResponseHandler.JsonCallback {

    public abstract void onResult(boolean success, int code, String message, JSONObject data);

    @Override
    public void onSuccess(JSONObject response) {
        // optInt gives 0 for a missing or non-numeric code, so such a body counts as a failure;
        // data is null when it is absent or is not an object.
        int code = response.optInt("code");
        onResult(code == 200, code, response.optString("message"), response.optJSONObject("data"));
    }

    @Override
    public void onError(int code, String message) {
        onResult(false, code, message, null);
    }
}
