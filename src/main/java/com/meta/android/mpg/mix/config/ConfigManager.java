/*
 * Keeps one process-wide InitConfig that save replaces and getConfig reads; it is null until the
 * first save.
 */
package com.meta.android.mpg.mix.config;

import com.meta.android.mpg.mix.model.InitConfig;

/**
 * Holds the init config the platform gave last.
 */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    /**
     * Volatile, so a config saved on one thread is seen by readers on other threads.
     */
    private volatile InitConfig config;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void save(InitConfig config) {
        this.config = config;
    }

    public InitConfig getConfig() {
        return config;
    }
}
