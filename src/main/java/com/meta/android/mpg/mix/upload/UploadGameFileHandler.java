package com.meta.android.mpg.mix.upload;

import com.meta.android.mpg.mix.util.AppContext;
import com.meta.android.mpg.mix.util.FileUtil;
import com.meta.android.mpg.mix.util.Logger;
import com.meta.android.mpg.mix.util.ThreadManager;
import com.meta.android.mpg.mix.model.OssConfig;
import com.meta.android.mpg.mix.analytics.CloudEventReporter;
import com.meta.android.mpg.mix.cloudsave.CloudSaveFiles;
import com.meta.android.mpg.mix.cloudsave.OssUploader;

import java.io.File;

/**
 * Second stage: uploads the game archive and records its URL, process type, size and key on the
 * request.
 */
public class UploadGameFileHandler extends BaseUploadHandler {

    @Override
    protected void upload(final UploadRequest request, OssConfig token, final File file) {
        OssUploader.getInstance().upload(AppContext.getContext(), token,
                file.getAbsolutePath(), new ArchiveUploadListener(this, request, file));
    }

    @Override
    public void handle(final UploadRequest request) {
        Logger.d("run UploadGameFileHandler:" + request.params.gameFilePath);
        final String gameFile = request.params.gameFilePath;
        File file = new File(gameFile);
        // A missing archive fails the request and returns without calling next.
        if (!file.exists()) {
            CloudEventReporter.reportAbnormalToast("game archive file not exist");
            fail(request, -1, "存档文件不存在,错误路径：" + gameFile);
            Logger.d("run UploadGameFileHandler: 文件不存在");
            return;
        }
        ThreadManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                File cloneFile = CloudSaveFiles
                        .zipFile(FileUtil.getBaseName(gameFile));
                // Zipping runs on a worker thread. A null process type means the original file is
                // uploaded instead of the CloudSaveFiles zip file, and fileProcessType stays null
                // for the submit.
                String processType = CloudSaveFiles.getProcessType(file, cloneFile);
                File uploadFile = (processType == null) ? file : cloneFile;
                request.fileProcessType = processType;
                Logger.d("run UploadGameFileHandler: start get oosToken");
                fetchToken(request, uploadFile);
            }
        });
    }

}
