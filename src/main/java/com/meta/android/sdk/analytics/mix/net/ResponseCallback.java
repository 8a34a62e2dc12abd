/*
 * Gets either onResponse for any HTTP status or onError with the last failure, never both.
 */
package com.meta.android.sdk.analytics.mix.net;

/**
 * Called on a worker thread, once per request.
 */
public interface ResponseCallback {

    void onResponse(Response response);

    void onError(Exception e);
}
