/*
 * Holds one process-wide thread pool that ImageLoader and other callers share.
 */
package com.meta.android.mpg.mix.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The game SDK's worker threads.
 */
public final class ThreadManager {

    private static final ThreadManager INSTANCE = new ThreadManager();

    /**
     * A cached pool starts threads as tasks arrive and reuses idle ones, with no upper limit on
     * their number.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
