package com.meta.example;

import android.app.Activity;
import android.os.Bundle;

import com.meta.android.sdk.privacy.PrivacyAgreementApi;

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
        PrivacyAgreementApi.showPrivacyAgreement(this, agreed -> print("showPrivacyAgreement", agreed));
    }

    void openDocuments() {
        PrivacyAgreementApi.showUserAgreement(this);
        PrivacyAgreementApi.showPrivacyPolicy(this);
    }
}
