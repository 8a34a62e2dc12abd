/*
 * Base for chain stages that upload one file. fetchToken asks UploadApi for an OSS token, using
 * the current user id and the file's extension. On success it calls the subclass's upload with
 * that token. Any failure goes to fail, which shows a toast and passes the error to the request's
 * callback on the UI thread. Because fail never calls next, a failure ends the chain at that
 * stage.
 */
package com.meta.android.mpg.mix.upload;

import com.meta.android.mpg.mix.util.Logger;
import com.meta.android.mpg.mix.util.ThreadUtil;
import com.meta.android.mpg.mix.util.ToastUtil;
import com.meta.android.mpg.mix.user.UserManager;
import com.meta.android.mpg.mix.chain.Handler;
import com.meta.android.mpg.mix.model.OssConfig;
import com.meta.android.mpg.mix.analytics.CloudEventReporter;
import com.meta.android.mpg.mix.api.UploadApi;
import com.meta.android.mpg.mix.model.ResultCallback;

import java.io.File;

public abstract class BaseUploadHandler extends Handler<UploadRequest> {

    /**
     * Called only after a token arrives. The subclasses shown finish it either by calling next or
     * by calling fail.
     */
    protected abstract void upload(UploadRequest request, OssConfig token, File file);

    /**
     * Hops to the UI thread, so the toast and the callback run there whichever thread failed. A
     * null callback only gets the toast.
     */
    protected void fail(final UploadRequest request, final int code, final String message) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show("上传失败,请重试");
                if (request.callback != null) {
                    request.callback.onFailure(code, message);
                }
            }
        });
    }

    protected void fetchToken(final UploadRequest request, final File file) {
        String openid = UserManager.getInstance().getUserId();
        String name = file.getName();
        // The token request carries only the extension with its dot, e.g. "save.dat" gives ".dat";
        // a name with no dot gives "".
        int dot = name.lastIndexOf(".");
        name = dot < 0 ? "" : name.substring(dot);
        // If the token request fails, the upload never starts and the request fails with the token
        // error's code and message.
        UploadApi.getInstance().requestToken(openid, name, new ResultCallback<OssConfig>() {
            @Override
            public void onFailure(int code, String message) {
                Logger.i("get token error-----", message);
                CloudEventReporter.reportAbnormalToast("get oss token error," + "code:"
                        + code + "message:" + message);
                fail(request, code, message);
            }

            @Override
            public void onSuccess(OssConfig result) {
                Logger.i("get token success-----", result);
                upload(request, result, file);
            }
        });
    }

}
