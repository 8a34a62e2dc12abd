/*
 * Runs the real-name flow in one Activity: the dialog, then an optional AuthSuccessView on
 * success, then a phone bind for users without an account. Verification outcomes reach the game's
 * callback as they happen. Every path out goes through close, which finishes the screen and
 * reports onDialogClosed. The dialog flags left by the init chain decide whether the ID intro and
 * the success notice show.
 */
package com.meta.android.sdk.realname.game.mix.host;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.meta.android.internal.sdk.realname.R;
import com.meta.android.sdk.realname.game.mix.account.LoginChecker;
import com.meta.android.sdk.realname.game.mix.base.PresenterActivity;
import com.meta.android.sdk.realname.game.mix.bind.PhoneBindPanel;
import com.meta.android.sdk.realname.game.mix.core.RealNameManager;
import com.meta.android.sdk.realname.game.mix.view.AuthSuccessView;
import com.meta.android.sdk.realname.game.mix.listener.PhoneBindListener;
import com.meta.android.sdk.realname.game.mix.view.CardNumIntroView;
import com.meta.android.sdk.realname.game.mix.dialog.RealNameDialog;

/**
 * The SDK's real-name screen: the real-name dialog, then the success notice and the phone bind
 * where they apply. The game's RealNameAuthResultCallback hears the outcome.
 */
public class RealNameActivity extends PresenterActivity implements PhoneBindListener, RealNameHost {

    private final RealNameController controller = new RealNameController();
    private final RealNameManager manager = RealNameManager.getInstance();
    private RealNameDialog dialog;
    private View loading;
    /**
     * Set on success and read by the Back key, so pressing Back after a passed verification
     * reports the close as verified.
     */
    private boolean verified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m233_activity_real_name);
        loading = findViewById(R.id.pb_loading);
        // The type comes from the extra that realNameAuth sets, or 0 when it is absent.
        dialog = new RealNameDialog(this, false, getIntent().getIntExtra("type", 0));
        dialog.bindViews(this);
        // The intro entry shows only when the init chain's cardNumIntro flag is on.
        dialog.introLayout.setVisibility(manager.dialogs.cardNumIntro ? View.VISIBLE : View.GONE);
    }

    @Override
    public RealNameController getController() {
        return controller;
    }

    @Override
    public void onSubmitStart() {
        showLoading();
    }

    @Override
    public void onFinish() {
        hideLoading();
    }

    @Override
    public void onSuccess() {
        verified = true;
        // The game hears of the success before any notice or bind screen, so closing those later
        // still leaves the result verified.
        manager.authCallback.onSuccess();
        dialog.setDialogVisible(false);
        if (manager.dialogs.authSuccess) {
            new AuthSuccessView(this).setVisible(true);
        } else {
            offerBind();
        }
    }

    @Override
    public void onFailure(String code, String message) {
        onError(code, message);
        manager.authCallback.onFailure(code, message);
    }

    @Override
    public void onDialogClosed(boolean verified) {
        close(verified);
    }

    @Override
    public void onIntroClick() {
        dialog.setDialogVisible(false);
        new CardNumIntroView(this).setVisible(true);
    }

    @Override
    public void onBack() {
        new CardNumIntroView(this).setVisible(false);
        dialog.setDialogVisible(true);
    }

    @Override
    public void onConfirm(boolean confirmed) {
        new AuthSuccessView(this).setVisible(false);
        // Confirming the success notice leads to the same bind step that runs when no notice is
        // configured.
        offerBind();
    }

    @Override
    public void onError(String code, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onBindSuccess() {
        // A bind success and a closed bind panel both end as verified, since offerBind is only
        // reached after verification passed.
        close(true);
    }

    @Override
    public void onBindClosed() {
        close(true);
    }

    /** The Back key ends the screen as its close buttons do, so the game hears it closed. */
    @Override
    public void onBackPressed() {
        close(verified);
    }

    /** A verified user without an account is offered the phone bind, which signs one in. */
    private void offerBind() {
        if (LoginChecker.isLoggedIn()) {
            close(true);
        } else {
            new PhoneBindPanel(this);
        }
    }

    /**
     * finish runs before the callback, so the game hears of the close once the screen is already
     * ending.
     */
    private void close(boolean verified) {
        finish();
        manager.authCallback.onDialogClosed(verified);
    }
}
