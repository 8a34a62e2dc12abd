package com.meta.android.mpg.mix.api;

import com.meta.android.mpg.mix.http.HttpCallback;
import com.meta.android.mpg.mix.model.CloudFileRecord;
import com.meta.android.mpg.mix.model.FileInfoQuery;
import com.meta.android.mpg.mix.model.OssConfig;
import com.meta.android.mpg.mix.model.CloudSaveRequest;
import com.meta.android.mpg.mix.model.UploadToken;
import com.meta.android.mpg.mix.model.ResponseResult;

/**
 * Cloud disk file operations. Results arrive only through the callback.
 */
public interface CloudFileApi {
    void deleteFile(String type, HttpCallback<ResponseResult> callback);

    void canUpload(String type, HttpCallback<ResponseResult<Boolean>> callback);

    void getToken(String bizCode, String view, String filename, HttpCallback<ResponseResult<OssConfig>> callback);

    void renameFile(String type, String filename, HttpCallback<ResponseResult> callback);

    void getFileInfo(String type, HttpCallback<ResponseResult<CloudFileRecord>> callback);

    /**
     * page and sinceId drive listing. A null sinceId is left out of the request entirely.
     */
    void queryFiles(String type, int page, String sinceId, HttpCallback<ResponseResult<FileInfoQuery>> callback);

    void upload(CloudSaveRequest type, HttpCallback<ResponseResult<UploadToken>> callback);
}
