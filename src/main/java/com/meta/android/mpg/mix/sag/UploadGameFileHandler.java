package com.meta.android.mpg.mix.sag;

import com.meta.android.mpg.mix.DGGfD.AppContext;
import com.meta.android.mpg.mix.DGGfD.FileUtil;
import com.meta.android.mpg.mix.DGGfD.Logger;
import com.meta.android.mpg.mix.DGGfD.ThreadManager;
import com.meta.android.mpg.mix.g4GsDDass.UploadToken;
import com.meta.android.mpg.mix.gG4Gas.ReportManager;
import com.meta.android.mpg.mix.cloudsave2.CloudSaveFiles;
import com.meta.android.mpg.mix.cloudsave2.CloudSaveUploader;

import java.io.File;

/**
 * Second stage: uploads the game archive and records its URL, hash, size and key on the request.
 */
public class UploadGameFileHandler extends BaseUploadHandler {

    @Override
    protected void upload(final UploadRequest request, UploadToken token, final File file) {
        CloudSaveUploader.getInstance().upload(AppContext.get(), token,
                file.getAbsolutePath(), new ArchiveUploadListener(this, request, file));
    }

    @Override
    public void handle(final UploadRequest request) {
        Logger.d("run UploadGameFileHandler:" + request.params.gameFilePath);
        final String gameFile = request.params.gameFilePath;
        File file = new File(gameFile);
        boolean isFileExists = file.exists();
        // A missing archive fails the request and returns without calling next.
        if (!isFileExists) {
            ReportManager.reportAbnormalToast("game archive file not exist");
            fail(request, -1, "存档文件不存在,错误路径：" + gameFile);
            Logger.d("run UploadGameFileHandler: 文件不存在");
            return;
        }
        ThreadManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                File cloneFile = CloudSaveFiles
                        .getArchiveFile(FileUtil.getBaseName(gameFile));
                File gameFile1 = new File(gameFile);
                // Hashing runs on a worker thread. A null hash means the original file is uploaded
                // instead of the CloudSaveFiles archive file, and fileHash stays null for the
                // submit.
                String hash = CloudSaveFiles.fileHash(gameFile1, cloneFile);
                File uploadFile = (hash == null) ? gameFile1 : cloneFile;
                request.fileHash = hash;
                Logger.d("run UploadGameFileHandler: start get oosToken");
                fetchToken(request, uploadFile);
            }
        });
    }

}
