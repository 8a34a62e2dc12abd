/*
 * A dialog that cannot be cancelled, showing the agreement text with tappable links and two
 * buttons, and reporting the choice through a callback set before showing. The static show creates
 * the fragment, attaches the callback, and calls the overridden show, which first removes any
 * fragment under the same tag. Layout, drawable and view IDs are looked up by name through
 * ResourceFinder. Agreeing saves the flag through PrivacyUtils before the callback fires. Refusing
 * reports false and finishes the host activity.
 */
package com.meta.android.sdk.privacy.ui;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.meta.android.sdk.privacy.callback.OnPrivacyAgreementCallback;
import com.meta.android.sdk.privacy.utils.IntentUtils;
import com.meta.android.sdk.privacy.utils.PrivacyUtils;
import com.meta.android.sdk.privacy.utils.ResourceFinder;
import com.meta.android.sdk.privacy.utils.ScreenUtils;
import com.meta.android.sdk.privacy.utils.SpannableHelper;

public class PrivacyAgreementDialogFragment extends DialogFragment {

    /**
     * Set only through setOnDialogClickCallback and never written to a Bundle, so an instance the
     * framework recreates has no callback. The button handlers check for null for that reason.
     */
    private OnPrivacyAgreementCallback mOnDialogClickCallback;

    public static void show(FragmentManager fragmentManager, OnPrivacyAgreementCallback onCallbackFunc) {
        PrivacyAgreementDialogFragment fragment = new PrivacyAgreementDialogFragment();
        fragment.setOnDialogClickCallback(onCallbackFunc);
        fragment.show(fragmentManager, "agreementDialog");
    }

    public void setOnDialogClickCallback(OnPrivacyAgreementCallback callback) {
        this.mOnDialogClickCallback = callback;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去掉标题并设置圆角背景
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // onCreateView runs before the fragment puts its content into the dialog, so
        // requestWindowFeature is still allowed here.
        getDialog().getWindow().setBackgroundDrawableResource(ResourceFinder.getDrawableId(getActivity(), "bg_privacy_agreement_round"));

        //屏蔽back键，点击外部不取消
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for BACK consumes both its down and up events, so the dialog
                // never sees back; all other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        getDialog().setCanceledOnTouchOutside(false);

        // Together with isCancelable returning false, neither back, outside taps nor cancel calls
        // can close the dialog; only the two buttons do.
        getDialog().setCancelable(false);

        return inflater.inflate(
                ResourceFinder.getLayoutId(
                        getActivity(),
                        "sakura233_dialog_layout_privacy_agrement"
                ),
                container,
                false
        );
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // View IDs are resolved by name at run time, so these names must match the layout's IDs or
        // findViewById returns null.
        TextView tvDialogContent =
                view.findViewById(ResourceFinder.getViewId(getActivity(), "tv_dialog_content"));

        //设置协议文本
        tvDialogContent.setText(getAgreementText());

        //开启文本点击事件
        tvDialogContent.setMovementMethod(LinkMovementMethod.getInstance());

        //设置点击不同意按钮
        view.findViewById(ResourceFinder.getViewId(getActivity(), "btn_no"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnDialogClickCallback != null) {
                            // The callback runs before dismiss and before the host activity is
                            // finished, so it still sees a live activity.
                            mOnDialogClickCallback.onAgreementResult(false);
                        }
                        dismiss();
                        getActivity().finish();
                    }
                });

        //设置点击同意按钮
        view.findViewById(ResourceFinder.getViewId(getActivity(), "btn_yes"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //保存同意状态
                        PrivacyUtils.saveAgreeStatus(getActivity(), true);
                        if (mOnDialogClickCallback != null) {
                            mOnDialogClickCallback.onAgreementResult(true);
                        }
                        dismiss();
                    }
                });
    }

    /**
     * Builds a start phrase, the two linked titles, a joining phrase, the same two titles again,
     * and the closing paragraph. Each click call is chained right after the title it belongs to.
     * The two listeners are shared by both occurrences and resolve getActivity() only when tapped.
     */
    public Spannable getAgreementText() {
        //可变文本
        String uaText = "《樱花校园模拟器用户协议》";

        String prText = "《樱花校园模拟器隐私政策》";

        //用户协议点击事件
        View.OnClickListener uaOnclick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.startUserAgreement(getActivity());
            }
        };

        //隐私政策点击事件
        View.OnClickListener prOnclick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.startPrivacyPolicy(getActivity());
            }
        };

        //追加的文本内容
        SpannableHelper.Builder builder = new SpannableHelper.Builder();


        String startTxt = "为保障你的权益，我们制定了";

        String endTxt = "（以下简称“法律文件”）。\n" +
                "请你务必仔细阅读、充分理解法律文件中的条款内容，尤其是在法律文件中以粗体或下划线标识的条款部分。\n" +
                "如你确认同意上述法律文件，即表示你已经充分阅读、理解并接受上述法律文件的全部内容，你可使用本产品为你提供全部的功能和服务。" +
                "如果您不同意上述法律文件或其中的任何条款约定，很遗憾我们无法为您继续提供服务。" +
                "您可点击“不同意”，这将退出帐号登录并关闭游戏。";

        builder.text(startTxt)
                .text(uaText).click(uaOnclick, false)
                .text("及")
                .text(prText).click(prOnclick, false)
                .text("，如果你希望继续使用本产品，你需要确认同意在线签署")
                .text(uaText).click(uaOnclick, false)
                .text("及")
                .text(prText).click(prOnclick, false)
                .text(endTxt);

        //生成Spannable
        return builder.build();
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置窗体宽度
        Window window = getDialog().getWindow();
        // Width is fixed at 327 dp, converted to pixels by ScreenUtils, and height wraps content.
        // It is applied on every resume, once the dialog window exists.
        window.setLayout(ScreenUtils.dp2px(getActivity(), 327.0F), ViewGroup.LayoutParams.WRAP_CONTENT); //设置对话框的大小
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // A show call while a dialog is already under this tag removes that one in its own
        // transaction first. That transaction is queued ahead of the one super.show commits, so
        // only one copy remains.
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.remove(fragment);
        }
        // Allowing state loss lets the removal be committed even after the host has saved its
        // state, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
        super.show(manager, tag);
    }


    @Override
    public void dismiss() {
        // Every dismiss, including those from the button handlers, goes through
        // dismissAllowingStateLoss, so a tap after state is saved does not throw
        // IllegalStateException.
        dismissAllowingStateLoss();
    }

    @Override
    public boolean isCancelable() {
        // Always false, matching setCancelable(false) in onCreateView.
        return false;
    }
}
