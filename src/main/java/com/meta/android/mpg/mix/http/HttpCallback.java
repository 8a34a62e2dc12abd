/*
 * Two outcomes for one HTTP request: a parsed answer, or a code and message.
 */
package com.meta.android.mpg.mix.http;

/**
 * Answered on the main thread. T is the type the JSON answer is parsed into.
 */
public interface HttpCallback<T> {

    void onFailure(int code, String message);

    void onSuccess(T result);
}
