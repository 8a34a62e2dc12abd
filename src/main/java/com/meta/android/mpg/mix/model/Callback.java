/*
 * Generic result callback: onSuccess receives the payload, and onError receives a numeric code and
 * a message.
 */
package com.meta.android.mpg.mix.model;

public interface Callback<T> {

    void onSuccess(T t);

    void onError(int code, String message);
}
