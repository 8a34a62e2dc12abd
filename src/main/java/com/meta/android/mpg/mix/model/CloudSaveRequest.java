/*
 * Collects a save record's fields as the upload learns them. The three ids are fixed at
 * construction and the rest are set later; toBody then turns them all into the map sent to the
 * platform.
 */
package com.meta.android.mpg.mix.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A cloud save record as the platform keeps it: who saved it for which game, where its cover and
 * game file lie, and how to restore the file.
 */
public class CloudSaveRequest {

    public final String userId;
    public final String appId;
    public final String gameId;
    public String coverUrl;
    public String gameFileUrl;
    public long fileSize;
    public String fileKey;
    public String saveParams;

    public CloudSaveRequest(String userId, String appId, String gameId) {
        this.userId = userId;
        this.appId = appId;
        this.gameId = gameId;
    }

    public Map<String, Object> toBody() {
        // Every key is always present: fields not yet set go in as null, and fileSize as 0.
        Map<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("appId", appId);
        body.put("gameId", gameId);
        body.put("coverUrl", coverUrl);
        body.put("gameFileUrl", gameFileUrl);
        body.put("fileSize", fileSize);
        body.put("fileKey", fileKey);
        body.put("saveParams", saveParams);
        return body;
    }
}
