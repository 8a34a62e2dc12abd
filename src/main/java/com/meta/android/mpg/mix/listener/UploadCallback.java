/*
 * Reports the end of a cloud save upload to the game: the record's URL on success, or a code and
 * message.
 */
package com.meta.android.mpg.mix.listener;

/**
 * The game's callback for a cloud save upload: the saved record's URL, or a code and message.
 */
public interface UploadCallback {

    void onFailure(int code, String message);

    void onSuccess(String url);
}
