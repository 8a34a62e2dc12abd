/*
 * Builds a new chain on each call, with the stages in the order cover, game file, finish. The
 * final stage reads the URLs the earlier stages set.
 */
package com.meta.android.mpg.mix.upload;

import com.meta.android.mpg.mix.chain.Handler;

public class UploadDispatcher {
    public void dispatch(final UploadRequest request) {
        Handler.Chain<UploadRequest> chain = new Handler.Chain<>();
        chain.add(new CoverUploadHandler());
        chain.add(new UploadGameFileHandler());
        chain.add(new UploadFinishHandler());
        chain.build().handle(request);
    }
}
