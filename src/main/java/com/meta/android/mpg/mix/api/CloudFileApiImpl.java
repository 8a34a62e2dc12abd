/*
 * Implements CloudFileApi by turning each call into one HTTP request on the shared HttpClient: a
 * new parameter map is filled from the arguments and sent to a fixed path, and the callback is
 * handed straight through. The class keeps no state of its own, so calls may run in any order.
 */
package com.meta.android.mpg.mix.api;

import com.meta.android.mpg.mix.http.HttpCallback;
import com.meta.android.mpg.mix.http.HttpClient;
import com.meta.android.mpg.mix.model.CloudFileRecord;
import com.meta.android.mpg.mix.model.FileInfoQuery;
import com.meta.android.mpg.mix.model.OssConfig;
import com.meta.android.mpg.mix.model.CloudSaveRequest;
import com.meta.android.mpg.mix.model.UploadToken;
import com.meta.android.mpg.mix.net.ApiPaths;
import com.meta.android.mpg.mix.model.ResponseResult;

import java.util.HashMap;
import java.util.Map;

public class CloudFileApiImpl implements CloudFileApi {
    /**
     * Every path is resolved once through ApiPaths.path when the class loads, and all later calls
     * reuse those strings.
     */
    private static final String tokenPath = ApiPaths.path("storage/getToken");
    private static final String uploadPath = ApiPaths.path("cloud/disk/v1/upload/file");
    private static final String deletePath = ApiPaths.path("cloud/disk/v1/delete");
    private static final String singleQueryPath = ApiPaths.path("cloud/disk/v1/single/game/file/query");
    private static final String infoPath = ApiPaths.path("cloud/disk/v1/file/info/query");
    private static final String renamePath = ApiPaths.path("cloud/disk/v1/update/file");
    private static final String canUploadPath = ApiPaths.path("cloud/disk/v1/query/can/upload");

    @Override
    public void deleteFile(String id, HttpCallback<ResponseResult> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        // deleteFile, getToken and getFileInfo go through requestJson while the other calls use
        // postJson; how the two differ is decided in HttpClient.
        HttpClient.getInstance().requestJson(deletePath, param, callback);

    }

    @Override
    public void canUpload(String gameId, HttpCallback<ResponseResult<Boolean>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("gameId", gameId);
        HttpClient.getInstance().postJson(canUploadPath, param, callback);
    }

    @Override
    public void getToken(String bizCode, String prefix, String suffix, HttpCallback<ResponseResult<OssConfig>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("bizCode", bizCode);
        param.put("prefix", prefix);
        param.put("suffix", suffix);
        HttpClient.getInstance().requestJson(tokenPath, param, callback);
    }

    @Override
    public void renameFile(String id, String name, HttpCallback<ResponseResult> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        // The new name goes under "fileName", next to the id of the file being renamed.
        param.put("fileName", name);
        HttpClient.getInstance().postJson(renamePath, param, callback);
    }

    @Override
    public void getFileInfo(String fileId, HttpCallback<ResponseResult<CloudFileRecord>> callback) {
        Map<String, Object> param = new HashMap<>();
        // The file id is sent under the key "id", the same key deleteFile uses.
        param.put("id", fileId);
        HttpClient.getInstance().requestJson(infoPath, param, callback);
    }

    @Override
    public void queryFiles(String gameId, int fileType, String sinceId, HttpCallback<ResponseResult<FileInfoQuery>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("gameId", gameId);
        param.put("fileType", fileType);
        if (sinceId != null) {
            param.put("sinceId", sinceId);
        }
        // The page size is fixed at 20 and callers cannot change it; sinceId alone decides which
        // page comes back.
        param.put("size", 20);
        HttpClient.getInstance().postJson(singleQueryPath, param, callback);
    }

    @Override
    public void upload(CloudSaveRequest request, HttpCallback<ResponseResult<UploadToken>> callback) {
        // The body comes from CloudSaveRequest.toBody, so its field names are set there, not here.
        HttpClient.getInstance().postJson(uploadPath, request.toBody(), callback);
    }

}
