/*
 * Runs a phone-binding dialog that lives inside the host activity's own layout. The constructor
 * inflates the ViewStub if it is still there, finds the views and wires their listeners. Send-code
 * and bind clicks first check the input here. They then show loading through the activity's
 * PhoneBindListener and hand the request to a PhoneBindPresenter. onSendCodeResult and
 * onBindResult end the loading and handle each outcome. A code that is sent starts a 60-second
 * countdown that keeps the send button disabled.
 */
package com.meta.android.sdk.realname.game.mix.bind;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meta.android.sdk.realname.game.mix.analytics.AnalyticsTracker;
import com.meta.android.sdk.realname.game.mix.app.AppContextProvider;
import com.meta.android.sdk.realname.game.mix.base.PresenterActivity;
import com.meta.android.sdk.realname.game.mix.listener.PhoneBindListener;
import com.meta.android.sdk.privacy.utils.ResourceFinder;
import com.meta.android.sdk.privacy.utils.ScreenUtils;
import com.meta.android.sdk.privacy.utils.SpannableHelper;

/**
 * Phone-binding dialog shown inside the host activity's layout.
 */
public class PhoneBindPanel implements TextWatcher {

    /**
     * The dialog's root view. setVisible switches only this view between VISIBLE and GONE.
     */
    public RelativeLayout dialogView;

    public TextView titleView;
    public ImageView closeButton;
    public EditText phoneInput;
    public TextView infoText;
    public EditText smsCodeInput;
    public TextView sendCodeButton;
    public ImageView agreementCheck;
    public TextView noBindButton;
    public TextView bindButton;
    public LinearLayout agreementLayout;

    /**
     * Starts false, so the user must tap the agreement row once before binding is allowed.
     */
    public boolean agreed = false;
    /**
     * Holds the running send-code timer so that a new countdown can cancel it. It is null after
     * cancelCountDown.
     */
    public CountDownTimer countDownTimer;
    /**
     * Set only when the host activity implements PhoneBindListener. When it is null, loading,
     * error and result notices are dropped.
     */
    public PhoneBindListener listener;
    /**
     * Built with this panel. The constructor adds it to the activity's presenter manager only when
     * the activity is a PresenterActivity.
     */
    public PhoneBindPresenter presenter = new PhoneBindPresenter(this);

    public PhoneBindPanel(Activity activity) {
        if (activity instanceof PresenterActivity) {
            ((PresenterActivity) activity).getPresenterManager().addPresenter(presenter);
        }
        if (activity instanceof PhoneBindListener) {
            listener = (PhoneBindListener) activity;
        }

        // A ViewStub can be found only before it is inflated, because inflation replaces it in the
        // layout. The null check therefore stops a second inflation, and the lookups below still
        // find the views that were already inflated.
        ViewStub viewStub = activity.findViewById(ResourceFinder.getViewId(activity, "vs_bind_phone"));
        if (viewStub != null) {
            viewStub.inflate();
        }

        // The layout must contain every one of these ids. The listener setup below dereferences
        // each view without a null check.
        dialogView = activity.findViewById(ResourceFinder.getViewId(activity, "rl_bind_phone_dialog_view"));

        titleView = activity.findViewById(ResourceFinder.getViewId(activity, "tvTitleBind"));
        closeButton = activity.findViewById(ResourceFinder.getViewId(activity, "ivCloseBind"));
        phoneInput = activity.findViewById(ResourceFinder.getViewId(activity, "et_phone"));
        infoText = activity.findViewById(ResourceFinder.getViewId(activity, "tv_info_bind"));
        smsCodeInput = activity.findViewById(ResourceFinder.getViewId(activity, "et_sms_code"));
        sendCodeButton = activity.findViewById(ResourceFinder.getViewId(activity, "tv_send_sms_code"));
        agreementCheck = activity.findViewById(ResourceFinder.getViewId(activity, "iv_check_agreement"));
        noBindButton = activity.findViewById(ResourceFinder.getViewId(activity, "tv_no_bind"));
        bindButton = activity.findViewById(ResourceFinder.getViewId(activity, "tv_bind"));
        agreementLayout = activity.findViewById(ResourceFinder.getViewId(activity, "ll_parent_agreement"));

        // The title has three appended parts. The color and size are set right after the middle
        // part, and the size is passed as pixels converted from 16 sp.
        Spannable title = new SpannableHelper.Builder()
                .append("是否绑定")
                .append("233乐园")
                .setColor(activity.getResources().getColor(ResourceFinder.getColorId(activity, "m233_color_FF6532")))
                .setTextSize(ScreenUtils.sp2px(activity, 16f))
                .append("账号")
                .build();
        titleView.setText(title);

        closeButton.setOnClickListener(this::onCloseClicked);
        noBindButton.setOnClickListener(this::onNoBindClicked);
        phoneInput.addTextChangedListener(this);
        agreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag and swaps the check icon to match. Both drawables are looked up
                // by name through ResourceFinder.
                agreed = !agreed;
                agreementCheck.setImageResource(ResourceFinder.getDrawableId(activity, agreed ? "m233_ic_check_a" : "m233_ic_check_b"));
            }
        });
        sendCodeButton.setOnClickListener(this::onSendCodeClicked);
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: agreement, empty phone, phone length, empty code. Only
                // the first one that fails is reported.
                if (!agreed) {
                    showError("请勾选同意后再进行绑定");
                    return;
                }
                String phone = phoneInput.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showError("手机号不能为空");
                    return;
                }
                // Only lengths below 11 are rejected here. This class checks the phone's format in
                // no other way.
                if (phone.length() < 11) {
                    showError("手机号错误");
                    return;
                }
                String smsCode = smsCodeInput.getText().toString();
                if (TextUtils.isEmpty(smsCode)) {
                    showError("验证码不能为空");
                    return;
                }
                // Loading starts before the request, and onBindResult stops it.
                if (presenter != null) {
                    startLoading();
                    AnalyticsTracker.trackBindClick();
                    presenter.bindPhone(phone, smsCode);
                }
            }
        });
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onNoBindClicked(View view) {
        dismiss();
    }

    /**
     * Sending a code needs only a phone number of at least 11 characters. The agreement tick is
     * not checked here.
     */
    private void onSendCodeClicked(View view) {
        String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showError("手机号不能为空");
        } else if (phone.length() < 11) {
            showError("手机号错误");
        } else if (presenter != null) {
            startLoading();
            AnalyticsTracker.trackSendCodeClick();
            presenter.sendSmsCode(phone);
        }
    }

    /**
     * Both loading methods rely on the listener. Without one, they do nothing.
     */
    public final void stopLoading() {
        if (listener != null) {
            listener.hideLoading();
        }
    }

    /**
     * Every error reported from this class, local checks and failed results alike, goes out with
     * the code string "0".
     */
    private void showError(String message) {
        if (listener != null) {
            listener.onError("0", message);
        }
    }

    public final void startLoading() {
        if (listener != null) {
            listener.showLoading();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * Registered only on the phone field, so editing the number hides the inline info text that a
     * 1010 result shows.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (infoText.getVisibility() == View.VISIBLE) {
            infoText.setVisibility(View.GONE);
        }
    }

    /**
     * Both the close button and the no-bind button end here, so each one is tracked as a close and
     * reported through onBindClosed.
     */
    public final void dismiss() {
        AnalyticsTracker.trackBindClose();
        setVisible(false);
        if (listener != null) {
            listener.onBindClosed();
        }
    }

    public void setVisible(boolean visible) {
        if (dialogView != null) {
            dialogView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Cancelling the earlier timer first keeps two timers from updating the button at once. The
     * timer ticks once per second for 60 s, and the label shows the whole seconds left. For
     * example, a tick with 42500 ms left shows "42s".
     */
    public final void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateSendCodeText(false, (int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                updateSendCodeText(true, 0);
            }
        };
        countDownTimer.start();
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Clearing the field means a later startCountDown has nothing to cancel.
        countDownTimer = null;
    }

    /**
     * When canSend is true, the localized label comes back through AppContextProvider's context,
     * not the activity, and clicks work again. When false, it shows the seconds with an "s" suffix
     * and blocks clicks.
     */
    public final void updateSendCodeText(boolean canSend, int second) {
        if (sendCodeButton == null) {
            return;
        }
        if (canSend) {
            sendCodeButton.setText(AppContextProvider.getContext().getString(ResourceFinder.getStringId(AppContextProvider.getContext(), "m233_send_verify_code")));
            sendCodeButton.setClickable(true);
        } else {
            sendCodeButton.setText(second + "s");
            sendCodeButton.setClickable(false);
        }
    }

    public void onSendCodeResult(boolean success, int errorCode, String errorMsg) {
        stopLoading();
        if (success) {
            // Setting "60s" at once disables the button before the timer's first tick arrives.
            updateSendCodeText(false, 60);
            startCountDown();
        } else {
            // error 1010 is shown inline under the input fields
            if (errorCode == 1010) {
                infoText.setVisibility(View.VISIBLE);
            } else {
                showError(errorMsg);
            }
        }
    }

    /**
     * On success, this only hides the dialog and calls onBindSuccess. dismiss is not used, so
     * there is no close tracking and no onBindClosed call.
     */
    public void onBindResult(boolean success, int errorCode, String errorMsg) {
        stopLoading();
        if (success) {
            setVisible(false);
            if (listener != null) {
                listener.onBindSuccess();
            }
        } else {
            // As with sending a code, 1010 shows the inline text, and every other code goes to the
            // listener as an error.
            if (errorCode == 1010) {
                infoText.setVisibility(View.VISIBLE);
            } else {
                showError(errorMsg);
            }
        }
    }
}
