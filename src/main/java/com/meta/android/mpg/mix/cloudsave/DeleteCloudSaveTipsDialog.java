/*
 * A confirmation dialog shown before a cloud save is deleted, 276 dp wide and built from the
 * "mpg_game_save_delete_tips_dialog" layout. The static show creates the fragment, attaches the
 * caller's ConfirmListener and hands it to the FragmentManager. onCreate reports a show event, and
 * initViews wires the close button, the confirm button and a "no reminder" checkbox. The checkbox
 * state lives in preferences under "pref_key_save_delete_no_tips": it is read when the views are
 * built and written back on every toggle. Confirming reports a click, calls the listener and then
 * dismisses.
 */
package com.meta.android.mpg.mix.cloudsave;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meta.android.mpg.foundation.internal.ResourceUtil;
import com.meta.android.mpg.mix.analytics.CloudEventReporter;
import com.meta.android.mpg.mix.dialog.BaseDialogFragment;
import com.meta.android.mpg.mix.util.AppContext;
import com.meta.android.mpg.mix.util.DisplayUtil;
import com.meta.android.mpg.mix.util.PrefUtil;

public class DeleteCloudSaveTipsDialog extends BaseDialogFragment {

    /**
     * Set through show or setListener, and read only when the confirm button is tapped, so it must
     * be in place by then.
     */
    private ConfirmListener listener;

    public static void show(FragmentManager fragmentManager, ConfirmListener listener) {
        DeleteCloudSaveTipsDialog dialog = new DeleteCloudSaveTipsDialog();
        dialog.setListener(listener);
        dialog.show(fragmentManager, "deleteCloudSaveDialog");
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getDialogWidth() {
        return DisplayUtil.dp2px(AppContext.getContext(), 276.0F);
    }

    @Override
    protected void initViews() {
        View contentView = getView();
        ImageButton ivClose = (ImageButton) ResourceUtil.findView(contentView, "iv_dialog_close");
        TextView tvBtnSure = (TextView) ResourceUtil.findView(contentView, "btn_sure");
        CheckBox cbNoReminder = (CheckBox) ResourceUtil.findView(contentView, "cb_no_reminder");

        // The stored flag defaults to false, so on first use the checkbox starts unchecked.
        boolean noReminder = PrefUtil.getBoolean(AppContext.getContext(), "pref_key_save_delete_no_tips", false);
        // The state is restored before the change listener is attached below, so restoring it does
        // not write the preference back.
        cbNoReminder.setChecked(noReminder);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before the null check, so it is counted even with no
                // listener; in that case the dialog also stays open.
                CloudEventReporter.reportCloudDeleteClick("1");
                if (listener != null) {
                    listener.onConfirm();
                    dismiss();
                }
            }
        });

        cbNoReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once, so the choice is kept even if the dialog is closed
                // with the close button instead of confirm.
                PrefUtil.putBoolean(AppContext.getContext(),
                        "pref_key_save_delete_no_tips", isChecked);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return ResourceUtil.getLayoutId("mpg_game_save_delete_tips_dialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CloudEventReporter.reportCloudDeleteShow();
    }

    @Override
    protected void onDialogDismiss() {
    }

    @Override
    protected String getDialogTag() {
        return "DeleteCloudSaveTipsDialog";
    }


    public interface ConfirmListener {
        void onConfirm();
    }
}
