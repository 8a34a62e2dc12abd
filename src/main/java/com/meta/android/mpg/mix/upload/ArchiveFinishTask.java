/*
 * Runs on a worker thread after the archive upload succeeds. It writes the uploaded file's length
 * and MD5 key onto the request, deletes the file, then passes the request to the next stage.
 */
package com.meta.android.mpg.mix.upload;

import com.meta.android.mpg.mix.util.FileUtil;

class ArchiveFinishTask implements Runnable {

    final ArchiveUploadListener listener;

    ArchiveFinishTask(ArchiveUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.request.fileSize = listener.file.length();
        listener.request.fileKey = FileUtil.md5(listener.file);
        // Deletion has to come after the length and hash are read, since both read the file.
        FileUtil.delete(listener.file);
        listener.handler.next(listener.request);
    }
}
