package com.meta.example;

import android.app.Activity;
import android.os.Bundle;

import com.meta.android.sdk.analytics.Event;
import com.meta.android.sdk.analytics.mix.event.EventDispatcher;
import com.meta.android.sdk.analytics.mix.util.AnalyticsConfig;
import com.meta.android.sdk.privacy.PrivacyAgreementApi;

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
    }

    void openDocuments() {
        PrivacyAgreementApi.showUserAgreement(this);
        PrivacyAgreementApi.showPrivacyPolicy(this);
    }
}
