/*
 * Public entry points for the privacy flow. showPrivacyAgreement reads the saved agreement flag
 * through PrivacyUtils, then either shows the blocking dialog or reports agreement at once. The
 * other two methods open the user agreement and privacy policy pages through IntentUtils.
 */
package com.meta.android.sdk.privacy;

import android.app.Activity;

import com.meta.android.sdk.privacy.callback.OnPrivacyAgreementCallback;
import com.meta.android.sdk.privacy.ui.PrivacyAgreementDialogFragment;
import com.meta.android.sdk.privacy.utils.IntentUtils;
import com.meta.android.sdk.privacy.utils.PrivacyUtils;

/**
 * 隐私协议
 */
public class PrivacyAgreementApi {

    /**
     * 显示隐私协议
     *
     * @param activity       {@link Activity} 上下文环境
     * @param onCallbackFunc {@link OnPrivacyAgreementCallback} 回调方
     */
    public static void showPrivacyAgreement(Activity activity, OnPrivacyAgreementCallback onCallbackFunc) {
        // If not yet agreed, the callback fires later from the dialog's buttons. If already
        // agreed, it fires synchronously with true. A null callback is skipped in both paths.
        boolean isAgree = PrivacyUtils.isAgree(activity);
        if (!isAgree) {
            PrivacyAgreementDialogFragment.show(activity.getFragmentManager(), onCallbackFunc);
        } else if (onCallbackFunc != null) {
            onCallbackFunc.onAgreementResult(true);
        }
    }

    /**
     * 显示用户协议
     */
    public static void showUserAgreement(Activity activity) {
        IntentUtils.startUserAgreement(activity);
    }

    /**
     * 显示隐私政策
     */
    public static void showPrivacyPolicy(Activity activity) {
        IntentUtils.startPrivacyPolicy(activity);
    }

}
