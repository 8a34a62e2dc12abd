/*
 * Declares the cloud-disk operations the save feature calls. Each one is asynchronous and delivers
 * a ResponseResult through the given HttpCallback instead of returning a value, and
 * CloudFileApiImpl maps each method onto one HTTP endpoint.
 */
package com.meta.android.mpg.mix.api;

import com.meta.android.mpg.mix.http.HttpCallback;
import com.meta.android.mpg.mix.model.CloudFileRecord;
import com.meta.android.mpg.mix.model.FileInfoQuery;
import com.meta.android.mpg.mix.model.OssConfig;
import com.meta.android.mpg.mix.model.CloudSaveRequest;
import com.meta.android.mpg.mix.model.UploadToken;
import com.meta.android.mpg.mix.model.ResponseResult;

public interface CloudFileApi {
    void deleteFile(String id, HttpCallback<ResponseResult> callback);

    void canUpload(String gameId, HttpCallback<ResponseResult<Boolean>> callback);

    /**
     * prefix and suffix are passed through to the token request, and the returned OssConfig is
     * what OssUploader takes to put a file.
     */
    void getToken(String bizCode, String prefix, String suffix, HttpCallback<ResponseResult<OssConfig>> callback);

    void renameFile(String id, String name, HttpCallback<ResponseResult> callback);

    void getFileInfo(String fileId, HttpCallback<ResponseResult<CloudFileRecord>> callback);

    /**
     * sinceId drives paging. A null sinceId is left out of the request entirely.
     */
    void queryFiles(String gameId, int fileType, String sinceId, HttpCallback<ResponseResult<FileInfoQuery>> callback);

    void upload(CloudSaveRequest request, HttpCallback<ResponseResult<UploadToken>> callback);
}
