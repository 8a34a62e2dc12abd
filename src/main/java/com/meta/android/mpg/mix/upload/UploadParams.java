/*
 * Carries the three parts of a cloud save upload as public fields that the constructor sets and
 * that callers can still change.
 */
package com.meta.android.mpg.mix.upload;

/**
 * The game's cloud save: its cover image, its save file, and its own extra text.
 */
public class UploadParams {

    public String coverFilePath;
    public String gameFilePath;
    public String extra;

    public UploadParams(String coverFilePath, String gameFilePath, String extra) {
        this.coverFilePath = coverFilePath;
        this.gameFilePath = gameFilePath;
        this.extra = extra;
    }
}
