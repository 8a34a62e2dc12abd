/*
 * Converts objects to and from JSON through one Gson instance that every call reuses.
 */
package com.meta.android.mpg.mix.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Takes a full Type, such as one from Gson's TypeToken, for generic targets like a List of
     * some class.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
