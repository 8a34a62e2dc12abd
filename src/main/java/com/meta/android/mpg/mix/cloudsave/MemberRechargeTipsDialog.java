/*
 * A 276 dp wide prompt, built from "mpg_game_save_vip_tip_dialog", that offers a membership
 * purchase with cancel and buy buttons. show creates and displays it with no callback, and
 * onCreate reports a pay-popup show event. Cancel only dismisses. Buy dismisses, records entrance
 * 1002 with EntranceRecorder and then asks MemberManager to open recharge.
 */
package com.meta.android.mpg.mix.cloudsave;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meta.android.mpg.foundation.internal.ResourceUtil;
import com.meta.android.mpg.mix.analytics.CloudEventReporter;
import com.meta.android.mpg.mix.dialog.BaseDialogFragment;
import com.meta.android.mpg.mix.entrance.EntranceRecorder;
import com.meta.android.mpg.mix.listener.ViewClickListener;
import com.meta.android.mpg.mix.member.MemberManager;
import com.meta.android.mpg.mix.util.AppContext;
import com.meta.android.mpg.mix.util.DisplayUtil;

public class MemberRechargeTipsDialog extends BaseDialogFragment {

    /**
     * No listener is attached, so the outcome of the buy flow is not passed back through this
     * dialog.
     */
    public static void show(FragmentManager fragmentManager) {
        MemberRechargeTipsDialog dialog = new MemberRechargeTipsDialog();
        dialog.show(fragmentManager, "MemberRechargeTipsDialog");
    }

    @Override
    protected int getDialogWidth() {
        return DisplayUtil.dp2px(AppContext.getContext(), 276.0F);
    }

    @Override
    protected void initViews() {
        View contentView = getView();
        TextView tvBtnCancel = (TextView) ResourceUtil.findView(contentView, "btn_cancel");
        TextView tvBtnBuy = (TextView) ResourceUtil.findView(contentView, "btn_buy");

        tvBtnCancel.setOnClickListener(new ViewClickListener() {

            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });

        tvBtnBuy.setOnClickListener(new ViewClickListener() {

            @Override
            public void onViewClick(View v) {
                // The dialog closes before the recharge flow opens, and the entrance record is
                // made before openRecharge is called; the number 1002 is passed as given.
                dismiss();
                EntranceRecorder.getInstance().record(1002);
                MemberManager.getInstance().openRecharge();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return ResourceUtil.getLayoutId("mpg_game_save_vip_tip_dialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CloudEventReporter.reportPayPopShow();
    }

    @Override
    protected void onDialogDismiss() {
    }

    @Override
    protected String getDialogTag() {
        return "MemberRechargeTipsDialog";
    }
}
