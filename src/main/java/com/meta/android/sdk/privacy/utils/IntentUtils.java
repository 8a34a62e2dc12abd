/*
 * Opens the user agreement or the privacy policy by starting WebActivity from the given activity,
 * each with its own fixed page address.
 */
package com.meta.android.sdk.privacy.utils;

import android.app.Activity;

import com.meta.android.sdk.privacy.ui.WebActivity;

public class IntentUtils {

    public static void startUserAgreement(Activity activity) {
        WebActivity.startActivity(activity, "https://privacy.example/userprivacy/agreement.html");
    }

    public static void startPrivacyPolicy(Activity activity) {
        WebActivity.startActivity(activity, "https://privacy.example/userprivacy/policy.html");
    }
}
