/*
 * Packs the real file name, the process type and the caller's extra data into one JSON string, and
 * reads such a string back as an untyped map.
 */
package com.meta.android.mpg.mix.cloudsave;

import com.meta.android.mpg.mix.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class CloudSaveParams {

    public static String buildParams(String realFileName, String extraInfo, String fileProcessType) {
        Map<String, String> data = new HashMap<>();
        data.put("realFileName", realFileName);
        // This value may be null, since getProcessType can return null.
        data.put("fileProcessType", fileProcessType);
        data.put("cpExtra", extraInfo);
        return JsonUtil.toJson(data);
    }

    public static Map<String, Object> parseParams(String jsonOfParams) {
        return JsonUtil.fromJson(jsonOfParams, Map.class);
    }
}
