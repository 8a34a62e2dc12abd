/*
 * Supplies a request's body as text; the Client sends it encoded as UTF-8.
 */
package com.meta.android.sdk.analytics.mix.net;

public interface RequestBody {

    String getBody();
}
