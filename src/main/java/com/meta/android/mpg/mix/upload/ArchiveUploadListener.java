/*
 * Receives OSS upload events for the game archive. A failure is reported and ends the chain
 * through the handler's fail. A success stores the URL on the request and hands the finishing work
 * to ArchiveFinishTask.
 */
package com.meta.android.mpg.mix.upload;

import com.meta.android.mpg.mix.util.Logger;
import com.meta.android.mpg.mix.util.ThreadManager;
import com.meta.android.mpg.mix.listener.UploadListener;
import com.meta.android.mpg.mix.analytics.CloudEventReporter;

import java.io.File;

/**
 * 游戏存档文件上传监听
 */
class ArchiveUploadListener implements UploadListener {

    /**
     * These three fields are read by ArchiveFinishTask, which uses this listener as its only
     * source of state.
     */
    final UploadGameFileHandler handler;
    final UploadRequest request;
    final File file;

    ArchiveUploadListener(UploadGameFileHandler handler, UploadRequest request, File file) {
        this.handler = handler;
        this.request = request;
        this.file = file;
    }

    @Override
    public void onProgress(int progress, long current, long max) {
        Logger.d("游戏存档文件上传进度：" + progress);
    }

    @Override
    public void onFailure(String errorMsg) {
        CloudEventReporter.reportAbnormalToast("upload archive file failed:" + errorMsg);
        Logger.i("游戏存档文件上传进度：" + errorMsg);
        // The caller gets code -1 and a fixed message, not the uploader's error text.
        handler.fail(request, -1, "上传失败,内部错误");
    }

    @Override
    public void onSuccess(String url) {
        Logger.d("游戏存档文件上传成功：" + url);
        request.gameFileUrl = url;
        // Hashing and deleting are moved to the executor instead of running on the thread that
        // delivers this callback.
        ThreadManager.getInstance().getExecutor().execute(new ArchiveFinishTask(this));
    }

}
