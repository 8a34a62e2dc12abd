/*
 * Adapts CloudFileApi's HTTP callbacks to ResultCallback for the upload chain. requestToken asks
 * for an OSS grant and submit sends the finished save record. Both pass failures to dispatchError
 * and answers to dispatch, both inherited from DefaultCallbackDispatcher. A single shared instance
 * wraps one CloudFileApiImpl.
 */
package com.meta.android.mpg.mix.api;

import com.meta.android.mpg.mix.http.HttpCallback;
import com.meta.android.mpg.mix.model.CloudSaveRequest;
import com.meta.android.mpg.mix.model.DefaultCallbackDispatcher;
import com.meta.android.mpg.mix.model.OssConfig;
import com.meta.android.mpg.mix.model.ResponseResult;
import com.meta.android.mpg.mix.model.ResultCallback;
import com.meta.android.mpg.mix.model.UploadToken;

/**
 * The upload chain's calls of CloudFileApi: the callback hears the answer's data, or its code and
 * message when the platform refuses.
 */
public final class UploadApi extends DefaultCallbackDispatcher {

    private static final UploadApi INSTANCE = new UploadApi();

    private final CloudFileApi api = new CloudFileApiImpl();

    public static UploadApi getInstance() {
        return INSTANCE;
    }

    /**
     * A grant to put one file with this suffix under the user's prefix.
     */
    public void requestToken(String openid, String suffix, final ResultCallback<OssConfig> callback) {
        api.getToken("cloudsave", openid, suffix, new HttpCallback<ResponseResult<OssConfig>>() {
            @Override
            public void onFailure(int code, String message) {
                // A failed request's code and message go to dispatchError unchanged.
                dispatchError(callback, code, message);
            }

            @Override
            public void onSuccess(ResponseResult<OssConfig> result) {
                // dispatch receives the whole ResponseResult, not its data; it decides between the
                // data and the platform's refusal.
                dispatch(callback, result);
            }
        });
    }

    /**
     * Sends the save record through CloudFileApi.upload; a successful answer carries an
     * UploadToken whose url names the saved file.
     */
    public void submit(CloudSaveRequest request, final ResultCallback<UploadToken> callback) {
        api.upload(request, new HttpCallback<ResponseResult<UploadToken>>() {
            @Override
            public void onFailure(int code, String message) {
                dispatchError(callback, code, message);
            }

            @Override
            public void onSuccess(ResponseResult<UploadToken> result) {
                dispatch(callback, result);
            }
        });
    }
}
