package com.meta.android.sdk.realname.game.mix.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meta.android.internal.sdk.realname.R;
import com.meta.android.sdk.realname.game.SakuraRealNameSdk;
import com.meta.android.sdk.realname.game.mix.analytics.AnalyticsTracker;
import com.meta.android.sdk.realname.game.mix.host.RealNameHost;
import com.meta.android.sdk.realname.game.mix.listener.PhoneBindListener;
import com.meta.android.sdk.privacy.utils.ResourceFinder;
import com.meta.android.sdk.privacy.utils.ScreenUtils;
import com.meta.android.sdk.privacy.utils.SpannableHelper;
import com.meta.android.sdk.realname.game.mix.util.Tracker;

/**
 * Drives dialog views that already exist in the activity's layout. TYPE_SAKURA gets a highlighted
 * title, a description and reward button text. Type 1 gets the reward title, and any other type
 * gets the plain title.
 */
public class RealNameDialog implements TextWatcher {

    public RelativeLayout dialogView;

    public TextView nameInput;
    public TextView cardNoInput;

    public TextView titleText;
    public TextView descText;
    public TextView infoText;

    public ImageView closeImage;
    public RelativeLayout introLayout;

    public TextView submitButton;

    public InputWatcher inputWatcher;
    public PhoneBindListener listener;

    public boolean hideClose;
    public int type;

    public void setInfoVisibility(boolean show) {
        if (infoText != null) {
            infoText.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The listener and controller hookup happen only when the activity implements those
     * interfaces. Otherwise listener stays null and every listener notification is skipped.
     */
    public RealNameDialog(Activity activity, boolean hideClose, int type) {
        this.type = type;
        inputWatcher = new InputWatcher(this);
        this.hideClose = hideClose;
        if (activity instanceof PhoneBindListener) {
            this.listener = (PhoneBindListener) activity;
        }
        if (activity instanceof RealNameHost) {
            ((RealNameHost) activity).getController().setInputWatcher(inputWatcher);
        }
    }

    /**
     * The listener hears that submission is starting before the raw input texts go to
     * inputWatcher.
     */
    private void onSubmitClick(View v) {
        notifySubmitStart();
        inputWatcher.submit(nameInput.getText().toString(), cardNoInput.getText().toString());
    }

    private void onIntroClick(View v) {
        AnalyticsTracker.trackIntroClick();
        if (listener != null) {
            listener.onIntroClick();
        }
    }

    private void onCloseClick(View v) {
        AnalyticsTracker.trackCloseClick();
        // The dialog is hidden before the listener is told it closed.
        this.setDialogVisible(false);
        if (listener != null) {
            listener.onDialogClosed(false);
        }
    }

    public final CharSequence buildTitle(Activity activity) {
        if (type == SakuraRealNameSdk.TYPE_SAKURA) {
            return new SpannableHelper.Builder()
                    .append("完成")
                    .append("樱花校园模拟器")
                    .setColor(activity.getResources().getColor(R.color.m233_color_FF6532))
                    .setTextSize(ScreenUtils.dp2px(activity, 16f))
                    .append("实名认证领取奖励")
                    .build();
        } else if (type == 1) {
            return "完成实名认证领取奖励";
        } else {
            return "实名认证";
        }

    }

    public final void notifyFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public void setDialogVisible(boolean show) {
        if (dialogView != null) {
            dialogView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * onFinish always fires before the success or failure callback. Failures are always reported
     * with code "0".
     */
    public void onVerifyResult(boolean isSuccess, String message) {
        notifyFinish();
        if (isSuccess) {
            Tracker.trackVerifySuccess();
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            if (listener != null) {
                listener.onFailure("0", message);
            }
        }

    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


    }

    /**
     * Only the card number field registers this watcher. Each edit passes the field's full current
     * text on.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        inputWatcher.onCardNoChanged(editable.toString());
    }

    /**
     * Views are looked up by resource name. cardNoInput, submitButton, closeImage, introLayout,
     * titleText and descText are used without null checks, so the layout must contain those ids.
     */
    public void bindViews(Activity activity) {
        dialogView = activity.findViewById(ResourceFinder.getViewId(activity, "rl_real_name_dialog_view"));

        titleText = activity.findViewById(ResourceFinder.getViewId(activity, "tvTitleReal"));
        descText = activity.findViewById(ResourceFinder.getViewId(activity, "tvDescReal"));
        closeImage = activity.findViewById(ResourceFinder.getViewId(activity, "ivCloseReal"));

        nameInput = activity.findViewById(ResourceFinder.getViewId(activity, "et_name"));
        cardNoInput = activity.findViewById(ResourceFinder.getViewId(activity, "et_card_no"));

        infoText = activity.findViewById(ResourceFinder.getViewId(activity, "tvInfo"));
        introLayout = activity.findViewById(ResourceFinder.getViewId(activity, "rl_parent_intro"));
        cardNoInput.addTextChangedListener(this);

        submitButton = activity.findViewById(ResourceFinder.getViewId(activity, "tv_submit_verify"));
        submitButton.setOnClickListener(this::onSubmitClick);

        closeImage.setOnClickListener(this::onCloseClick);
        introLayout.setOnClickListener(this::onIntroClick);

        applyTexts(activity);
    }

    public final void notifySubmitStart() {
        if (listener != null) {
            listener.onSubmitStart();
        }
    }


    public final void applyTexts(Activity activity) {
        // The close icon is only hidden here and never made visible again.
        if (hideClose) {
            closeImage.setVisibility(View.GONE);
        }

        titleText.setText(buildTitle(activity));

        // Description and button text are replaced only for TYPE_SAKURA. Other types keep the text
        // from the layout.
        if (type == SakuraRealNameSdk.TYPE_SAKURA) {

            descText.setText(new SpannableHelper.Builder()
                    .append("完成实名认证，即可获得主播推荐的")
                    .setColor(activity.getResources().getColor(R.color.m233_color_313131))
                    .setBold(true)
                    .append("樱校服装奖励")
                    .setColor(activity.getResources().getColor(R.color.m233_color_FF6532))
                    .append("!").setColor(activity.getResources().getColor(R.color.m233_color_313131))
                    .append(" （请务必保证您的身份证信息真实有效，且此信息仅作实名认证，不会作用其他用途，请放心填写）")
                    .build()
            );

            submitButton.setText(ResourceFinder.getString(activity, "m233_real_name_auth_reward"));
        }

    }
}
