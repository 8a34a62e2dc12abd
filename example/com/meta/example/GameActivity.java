package com.meta.example;

import android.app.Activity;
import android.os.Bundle;

import com.meta.android.sdk.analytics.Event;
import com.meta.android.sdk.analytics.mix.event.EventDispatcher;
import com.meta.android.sdk.analytics.mix.util.AnalyticsConfig;
import com.meta.android.sdk.privacy.PrivacyAgreementApi;
import com.meta.android.sdk.realname.game.SakuraRealNameSdk;
import com.meta.android.sdk.realname.game.callback.RealNameAuthResultCallback;
import com.meta.android.sdk.realname.game.callback.UserInfoCallback;

import java.util.Map;

/**
 * A game's Activity: the host's part of each SDK call, and no more. What each call returns is
 * printed.
 */
public class GameActivity extends Activity {

    static void print(String what, Object result) {
        System.out.println("[example] " + what + " -> " + result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrivacyAgreementApi.showPrivacyAgreement(this, agreed -> {
            print("showPrivacyAgreement", agreed);
            if (agreed) {
                startSdk();
            }
        });
    }

    void startSdk() {
        AnalyticsConfig.initialize(this, "example-channel");
        EventDispatcher.getInstance().send(new Event("game_start", "the game started"), Map.of("level", 1));
        SakuraRealNameSdk.init(this, "example-app", () -> {
            print("realname init", "started");
            SakuraRealNameSdk.fetchUserInfo(new UserInfoCallback() {
                @Override
                public void onSuccess(String info) {
                    print("fetchUserInfo", userInfo = info);
                }

                @Override
                public void onFailure(String code, String message) {
                    print("fetchUserInfo failed", message);
                }
            });
        });
    }

    /** What the real-name SDK's fetchUserInfo gave. */
    String userInfo;

    void verifyRealName() {
        SakuraRealNameSdk.realNameAuth(this, new RealNameAuthResultCallback() {
            @Override
            public void onSuccess() {
                print("realNameAuth", "verified");
            }

            @Override
            public void onFailure(String code, String message) {
                print("realNameAuth failed", message);
            }

            @Override
            public void onDialogClosed(boolean verified) {
                print("realNameAuth closed, verified", verified);
            }
        });
    }

    @Override
    protected void onDestroy() {
        SakuraRealNameSdk.destroy();
        super.onDestroy();
    }

    void openDocuments() {
        PrivacyAgreementApi.showUserAgreement(this);
        PrivacyAgreementApi.showPrivacyPolicy(this);
    }
}
