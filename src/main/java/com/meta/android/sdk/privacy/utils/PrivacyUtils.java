/*
 * Saves and reads whether the user agreed, as one boolean in a private shared-preferences file.
 * With a null context, isAgree reports false and saveAgreeStatus does nothing.
 */
package com.meta.android.sdk.privacy.utils;

import android.content.Context;

public class PrivacyUtils {

    private final static String FILE = "meta_agreement_config";

    public static boolean isAgree(Context context) {
        if (context == null) {
            return false;
        }
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean("isAgree", false);
    }

    public static void saveAgreeStatus(Context context, boolean isAgree) {
        if (context == null) {
            return;
        }
        // apply() writes to disk in the background, but the in-memory value changes at once, so an
        // isAgree call right after sees it.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean("isAgree", isAgree).apply();
    }

}
