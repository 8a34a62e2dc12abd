/*
 * Joins a relative path onto the platform's base URL.
 */
package com.meta.android.mpg.mix.net;

public final class ApiPaths {

    /**
     * The platform API's base URL; the setting meta.mpg.api points it elsewhere.
     */
    public static String path(String path) {
        // The property is read on every call, so a value set after startup still applies; the
        // default base ends in /, so path is appended with no separator.
        return System.getProperty("meta.mpg.api", "https://api.portal.example/") + path;
    }
}
