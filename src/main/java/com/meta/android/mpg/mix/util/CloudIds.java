/*
 * Parses cloud archive id text into a number.
 */
package com.meta.android.mpg.mix.util;

public final class CloudIds {

    /**
     * A cloud archive's numeric id, or -1 when the text is not one.
     */
    public static long parseId(String id) {
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42; null or non-numeric text ends in
            // the catch.
            return Long.parseLong(id.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
