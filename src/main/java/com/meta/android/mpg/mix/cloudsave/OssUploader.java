/*
 * Uploads one local file to Alibaba Cloud OSS using an OssConfig from the server. upload builds a
 * fresh client and put request from that config, starts an asynchronous put, and relays progress,
 * success and failure to the UploadListener. The singleton holds no fields, so nothing carries
 * over between uploads, and each upload uses only the credentials, bucket and key of its own
 * config.
 */
package com.meta.android.mpg.mix.cloudsave;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.meta.android.mpg.mix.listener.UploadListener;
import com.meta.android.mpg.mix.model.OssConfig;
import com.meta.android.mpg.mix.util.Logger;

public class OssUploader {

    /**
     * The holder class creates the instance the first time getInstance runs, and class loading
     * makes that creation happen only once.
     */
    public static OssUploader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final OssUploader INSTANCE = new OssUploader();
    }

    public OSS createClient(Context context, OssConfig ossConfig) {
        String endpoint = ossConfig.getEndpoint();
        // With retries turned off, a failed put reaches onFailure after the first attempt, so any
        // retry has to start a new upload.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30 * 1000); // 连接超时
        conf.setSocketTimeout(30 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(0); // 失败后最大重试次数，禁止重试
        String accessKeyId = ossConfig.accessKeyId;
        String accessKeySecret = ossConfig.accessKeySecret;
        String securityToken = ossConfig.securityToken;
        // The key id, secret and security token together form temporary STS credentials, which the
        // client signs its requests with.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        return new OSSClient(context, endpoint, credentialProvider, conf);
    }

    private PutObjectRequest buildRequest(OssConfig ossConfig, String filePath) {
        // 构造上传请求，bucketName上传文件路径和文件名
        return new PutObjectRequest(ossConfig.bucketName, ossConfig.objectKey, filePath);
    }

    public OSSAsyncTask upload(Context context, final OssConfig ossConfig, String filePath, final UploadListener listener) {
        OSS oss = createClient(context, ossConfig);
        PutObjectRequest put = buildRequest(ossConfig, filePath);
        // 设置上传过程回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Logger.info("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Multiplying by 100L first keeps the product in long arithmetic; for example, 512
                // of 2048 bytes gives 51200 / 2048 = 25.
                int progress = (int) (100L * currentSize / totalSize);
                if (listener != null) {
                    listener.onProgress(progress, currentSize, totalSize);
                }
            }
        });

        // 异步上传时可以设置回调。上传结果会在回调函数中返回
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Logger.info("PutObject", "UploadSuccess");
                Logger.info("ETag", result.getETag());
                Logger.info("RequestId", result.getRequestId());
                if (listener != null) {
                    // The listener receives the uploadRequest stored on the config rather than
                    // anything from the OSS result, which is only logged.
                    listener.onSuccess(ossConfig.uploadRequest);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                String message = "";
                // If both exceptions are present, the service message overwrites the client one;
                // if neither is, the listener gets an empty string.
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    message = clientException.toString();
                }
                if (serviceException != null) {
                    // 服务异常
                    Logger.warn("ErrorCode", serviceException.getErrorCode());
                    Logger.warn("RequestId", serviceException.getRequestId());
                    Logger.warn("HostId", serviceException.getHostId());
                    Logger.warn("RawMessage", serviceException.getRawMessage());
                    message = serviceException.toString();
                }
                Logger.warn("upload fail", message);
                if (listener != null) {
                    listener.onFailure(message);
                }
            }
        });

        // The returned task is handed to the caller, who can use it to cancel or wait for the put.
        return task;
    }

}
