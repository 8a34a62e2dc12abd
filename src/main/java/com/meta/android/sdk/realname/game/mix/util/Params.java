/*
 * Keys must be Strings and the count must be even; an odd count throws
 * ArrayIndexOutOfBoundsException. A repeated key keeps its last value, and HashMap keeps no key
 * order.
 */
package com.meta.android.sdk.realname.game.mix.util;

import java.util.HashMap;
import java.util.Map;

public final class Params {

    /** A map of alternating keys and values. */
    public static Map<String, Object> of(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
