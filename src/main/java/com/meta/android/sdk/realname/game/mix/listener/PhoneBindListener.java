/*
 * RealNameActivity implements it. onSubmitStart and onFinish toggle its loading view, onSuccess
 * and onFailure pass verification outcomes to the game, and the close and bind callbacks end the
 * screen.
 */
package com.meta.android.sdk.realname.game.mix.listener;

/**
 * What the real-name screen's views report to the screen.
 */
public interface PhoneBindListener {

    void onSubmitStart();

    /** The verification request ended, before its success or failure. */
    void onFinish();

    void onSuccess();

    void onFailure(String code, String message);

    void onDialogClosed(boolean verified);

    void onIntroClick();

    void onBack();

    void onConfirm(boolean confirmed);

    void onError(String code, String message);

    void showLoading();

    void hideLoading();

    void onBindSuccess();

    void onBindClosed();
}
