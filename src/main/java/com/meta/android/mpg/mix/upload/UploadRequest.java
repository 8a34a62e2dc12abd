/*
 * Mutable state passed through every chain stage. The caller sets appId, params and callback. The
 * stages fill in the remaining fields in chain order, and the finish stage reads them.
 */
package com.meta.android.mpg.mix.upload;

import com.meta.android.mpg.mix.listener.UploadCallback;

public class UploadRequest {

    public String appId;
    public UploadParams params;
    public UploadCallback callback;

    public String coverUrl;
    public String gameFileUrl;
    /**
     * fileSize stays 0 and fileKey stays null until ArchiveFinishTask runs after the archive
     * upload succeeds.
     */
    public long fileSize = 0L;
    public String fileKey;
    public String fileProcessType;
    /**
     * Set by the cover stage. It decides whether the uploaded cover file is deleted afterwards.
     */
    public boolean compressed = false;

    public UploadRequest(String appId, UploadParams params, UploadCallback callback) {
        this.appId = appId;
        this.params = params;
        this.callback = callback;
    }
}
