/*
 * Routes a ResponseResult or an error code to a Callback; both methods do nothing when the
 * callback is null.
 */
package com.meta.android.mpg.mix.model;

public class CallbackDispatcher {

    protected void dispatchError(Callback callback, int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    protected <T> void dispatch(Callback<T> callback, ResponseResult<T> result) {
        if (callback == null) {
            return;
        }
        // Only code 200 reaches onSuccess with data. result must be non-null whenever a callback
        // is given.
        if (result.isSuccess()) {
            callback.onSuccess(result.data);
        } else {
            callback.onError(result.code, result.message);
        }
    }
}
