/*
 * Lets implementers write onFailure only, because the inherited onError is defaulted to forward
 * its code and message there.
 */
package com.meta.android.mpg.mix.model;

/**
 * A Callback whose errors arrive as onFailure.
 */
public interface ResultCallback<T> extends Callback<T> {

    void onFailure(int code, String message);

    @Override
    default void onError(int code, String message) {
        onFailure(code, message);
    }
}
