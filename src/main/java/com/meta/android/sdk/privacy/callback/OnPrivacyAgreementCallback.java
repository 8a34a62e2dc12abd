package com.meta.android.sdk.privacy.callback;

/**
 * Called once per button choice; a false result is followed by the host activity being finished.
 */
public interface OnPrivacyAgreementCallback {

    /**
     * 同意或拒绝回调
     *
     * @param isAgree true =同意； false =拒绝
     */
    void onAgreementResult(boolean isAgree);
}
