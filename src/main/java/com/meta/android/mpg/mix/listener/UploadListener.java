/*
 * Follows one file's transfer: progress calls with a percent and byte counts, then a success URL
 * or a failure message.
 */
package com.meta.android.mpg.mix.listener;

/**
 * Hears one file's upload to OSS: its progress in percent, then the URL it was given, or why it
 * failed.
 */
public interface UploadListener {

    void onProgress(int progress, long current, long total);

    void onFailure(String errorMsg);

    void onSuccess(String url);
}
