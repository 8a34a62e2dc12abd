package com.meta.android.mpg.mix.model;

public class CallbackDispatcher {

    /**
     * A null callback drops the error silently.
     */
    protected void dispatchError(Callback t, int code, String message) {
        if (t != null) {
            t.onError(code, message);
        }
    }

    /**
     * Exactly one of onSuccess or onError is called, chosen by isSuccess (code 200). A null
     * callback is ignored.
     */
    protected <T> void dispatch(Callback<T> t, ResponseResult<T> tResponseResult) {
        if (t == null) {
            return;
        }
        if (tResponseResult.isSuccess()) {
            t.onSuccess(tResponseResult.data);
        } else {
            t.onError(tResponseResult.code, tResponseResult.message);
        }
    }
}
