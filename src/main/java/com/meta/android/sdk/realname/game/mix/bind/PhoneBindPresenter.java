/*
 * Drives the phone bind screen. sendSmsCode and bindPhone post to the SMS and bind endpoints
 * through HttpRequest and pass each answer to the PhoneBindPanel. Requests take alternating
 * parameter names and values after the callback. Registered with a PresenterActivity, the
 * presenter drops the panel in onDestroy, and both callbacks check for that.
 */
package com.meta.android.sdk.realname.game.mix.bind;

import com.meta.android.sdk.realname.game.mix.account.LoginChecker;
import com.meta.android.sdk.realname.game.mix.base.PresenterActivity;
import com.meta.android.sdk.realname.game.mix.http.ApiCallback;
import com.meta.android.sdk.realname.game.mix.http.HttpRequest;

import org.json.JSONObject;

/**
 * Sends the panel's requests to the SMS and bind services and hands their answers back. A bind
 * that succeeds signs the bound account in.
 */
public class PhoneBindPresenter implements PresenterActivity.Presenter {

    /**
     * Becomes null after onDestroy, so the callbacks check it before use.
     */
    public PhoneBindPanel panel;

    public PhoneBindPresenter(PhoneBindPanel panel) {
        this.panel = panel;
    }

    public void sendSmsCode(String phone) {
        HttpRequest.post("sms/send", new ApiCallback() {
            @Override
            public void onResult(boolean success, int code, String message, JSONObject data) {
                // A reply that arrives after the screen has closed is dropped here.
                if (panel != null) {
                    panel.onSendCodeResult(success, code, message);
                }
            }
        }, "phone", phone);
    }

    public void bindPhone(String phone, String smsCode) {
        HttpRequest.post("phone/bind", new ApiCallback() {
            @Override
            public void onResult(boolean success, int code, String message, JSONObject data) {
                if (success) {
                    // The uid is stored before the panel is told, so the panel already sees the
                    // account signed in. A reply without a uid stores "", which reads as signed
                    // out.
                    LoginChecker.signIn(data.optString("uid"));
                }
                if (panel != null) {
                    panel.onBindResult(success, code, message);
                }
            }
        }, "phone", phone, "code", smsCode);
    }

    /** The screen is gone: its countdown stops, and later answers no longer reach it. */
    @Override
    public void onDestroy() {
        panel.cancelCountDown();
        panel = null;
    }
}
