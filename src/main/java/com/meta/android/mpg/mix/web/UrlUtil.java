/*
 * Checks URL text before it is opened as a web page.
 */
package com.meta.android.mpg.mix.web;

import android.net.Uri;
import android.text.TextUtils;

public final class UrlUtil {

    /**
     * An http or https URL with a host.
     */
    public static boolean isValidUrl(String url) {
        Uri uri = Uri.parse(url);
        // The scheme must be exactly lowercase "http" or "https", and text like "http:path" has no
        // host, so both of these fail.
        return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) && !TextUtils.isEmpty(uri.getHost());
    }
}
