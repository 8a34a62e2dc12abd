/*
 * Builds the headers for JSON event uploads.
 */
package com.meta.android.sdk.analytics.mix.report;

import java.util.HashMap;
import java.util.Map;

public final class RequestHeaders {

    /**
     * Headers of an event upload: its body is JSON.
     */
    public static Map<String, String> get() {
        // A new map is made on each call, so a caller may add headers without affecting other
        // requests.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("Accept", "application/json");
        return headers;
    }
}
