/*
 * Final chain stage. It reads the user id and the stored init config, then copies the fields the
 * earlier stages filled into a CloudSaveRequest. It submits that record through UploadApi and
 * reports the outcome to the request's callback, which may be null.
 */
package com.meta.android.mpg.mix.upload;

import android.text.TextUtils;

import com.meta.android.mpg.mix.util.Logger;
import com.meta.android.mpg.mix.util.ToastUtil;
import com.meta.android.mpg.mix.user.UserManager;
import com.meta.android.mpg.mix.chain.Handler;
import com.meta.android.mpg.mix.config.ConfigManager;
import com.meta.android.mpg.mix.analytics.CloudEventReporter;
import com.meta.android.mpg.mix.cloudsave.CloudSaveParams;
import com.meta.android.mpg.mix.api.UploadApi;
import com.meta.android.mpg.mix.model.CloudSaveRequest;
import com.meta.android.mpg.mix.model.InitConfig;
import com.meta.android.mpg.mix.model.ResultCallback;
import com.meta.android.mpg.mix.model.UploadToken;

import java.io.File;

/**
 * Last stage: submits the collected URLs, size, key and process type as one cloud save record and
 * passes the returned URL to the caller.
 */
public class UploadFinishHandler extends Handler<UploadRequest> {
    @Override
    public void handle(final UploadRequest request) {
        Logger.d("run UploadFinishHandler");
        String userId = UserManager.getInstance().getUserId();
        InitConfig config = ConfigManager.getInstance().getConfig();
        // If no config has been stored, an empty gameId is sent instead of failing the upload.
        String gameId = (config != null) ? config.gameId : "";
        CloudSaveRequest uploadRequest =
                new CloudSaveRequest(userId,
                        request.appId, gameId);
        uploadRequest.coverUrl = request.coverUrl;
        uploadRequest.gameFileUrl = request.gameFileUrl;
        uploadRequest.fileSize = request.fileSize;
        uploadRequest.fileKey = request.fileKey;
        // Only the file name of the original game path is used, never the zipped copy's name. The
        // process type stays null when the original file was uploaded.
        uploadRequest.saveParams = CloudSaveParams.buildParams(
                new File(request.params.gameFilePath).getName(),
                request.params.extra, request.fileProcessType);
        UploadApi.getInstance().submit(uploadRequest, new ResultCallback<UploadToken>() {
            @Override
            public void onFailure(int code, String message) {
                // The default text is used only for the report and the log. The callback still
                // gets the original message, even when it is empty.
                String desc = TextUtils.isEmpty(message) ? "save archive file failed" : message;
                CloudEventReporter.reportAbnormalToast("code:" + code + "message:" + desc);
                // The toast text is picked from the error code by UploadErrors.
                ToastUtil.show(UploadErrors.getToastMsg(code));
                Logger.i("上传失败", desc);
                if (request.callback != null) {
                    request.callback.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(UploadToken result) {
                Logger.i("上传成功", result);
                if (request.callback != null) {
                    // On success, the caller gets the URL from the submit response.
                    request.callback.onSuccess(result.url);
                }
            }
        });
    }
}
