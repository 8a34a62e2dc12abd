/*
 * First chain stage: uploads the cover image. It checks that the cover exists, then on a worker
 * thread decodes it scaled to a thumbnail and saves it as a JPEG. If compression fails it falls
 * back to the original file. It then gets a token, uploads, stores coverUrl, advances the chain,
 * and afterwards deletes the compressed copy.
 */
package com.meta.android.mpg.mix.upload;

import android.graphics.Bitmap;

import com.meta.android.mpg.mix.util.AppContext;
import com.meta.android.mpg.mix.util.BitmapUtil;
import com.meta.android.mpg.mix.util.DisplayUtil;
import com.meta.android.mpg.mix.util.FileUtil;
import com.meta.android.mpg.mix.util.Logger;
import com.meta.android.mpg.mix.util.ThreadManager;
import com.meta.android.mpg.mix.listener.UploadListener;
import com.meta.android.mpg.mix.model.OssConfig;
import com.meta.android.mpg.mix.analytics.CloudEventReporter;
import com.meta.android.mpg.mix.cloudsave.CloudSaveFiles;
import com.meta.android.mpg.mix.cloudsave.OssUploader;

import java.io.File;

public class CoverUploadHandler extends BaseUploadHandler {

    /**
     * Computed when the class is initialized, so AppContext must already hold a context by then.
     */
    private static final int THUMBNAIL_SIZE = DisplayUtil.dp2px(AppContext.getContext(), 100);

    /**
     * The finally block makes sure fetchToken runs once on every path: a null bitmap, a failed
     * save or an exception all upload the original instead. For example, a null decode leaves
     * success false, so the original cover file is sent.
     */
    private void compressCover(final UploadRequest request, final File file) {
        File jpgFile = CloudSaveFiles.jpgFile(file.getName());
        boolean success = false;
        try {
            Bitmap bitmap = BitmapUtil.decodeScaled(file.getAbsolutePath(),
                    THUMBNAIL_SIZE, THUMBNAIL_SIZE);
            if (bitmap != null) {
                success = BitmapUtil.saveBitmap(AppContext.getContext(), bitmap,
                        jpgFile.getAbsolutePath(), true);
            } else {
                Logger.w("生成按比例压缩图片为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            if (!success) {
                Logger.w("图片压缩失败，使用原图上传");
            }
            // Records which file went up, so that only the generated JPEG is deleted after upload.
            request.compressed = success;
            fetchToken(request, success ? jpgFile : file);
        }
    }

    @Override
    public void handle(final UploadRequest request) {
        Logger.d("run UploadCoverImageHandler" + request.params.coverFilePath);
        final File coverFile = new File(request.params.coverFilePath);
        // A missing cover ends the chain before any worker-thread work starts.
        if (!coverFile.exists()) {
            CloudEventReporter.reportAbnormalToast("Image cover file not exist");
            fail(request, -1, "封面图片不存在," + request.params.coverFilePath);
            return;
        }
        // Decoding and compressing run on the executor rather than on the calling thread.
        ThreadManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                compressCover(request, coverFile);
            }
        });
    }

    @Override
    protected void upload(final UploadRequest request, OssConfig token, final File file) {
        OssUploader.getInstance().upload(AppContext.getContext(), token,
                file.getAbsolutePath(), new UploadListener() {
                    @Override
                    public void onProgress(int progress, long current, long total) {
                        Logger.w("图片上传进度：" + progress);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        fail(request, -1, "图片上传失败：" + errorMsg);
                        CloudEventReporter.reportAbnormalToast("upload cover file failed:" + errorMsg);
                        Logger.w("图片上传失败：" + errorMsg);
                    }

                    @Override
                    public void onSuccess(String url) {
                        Logger.w("图片上传成功：" + url);
                        request.coverUrl = url;
                        // The chain advances before the cleanup is queued. The original cover is
                        // never deleted, because cleanup runs only when compressed is true.
                        CoverUploadHandler.this.next(request);
                        if (request.compressed) {
                            ThreadManager.getInstance().getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    FileUtil.delete(file);
                                }
                            });
                        }
                    }
                });
    }
}
