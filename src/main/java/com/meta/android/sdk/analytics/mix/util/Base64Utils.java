/*
 * Decodes a Base64 string with the default flags into a String in the platform default charset.
 */
package com.meta.android.sdk.analytics.mix.util;

import android.util.Base64;

public class Base64Utils {
    public static String decodeBase64(String str) {
        return new String(Base64.decode(str, 0));
    }
}
