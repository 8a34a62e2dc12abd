/*
 * Wraps the card-number intro dialog in an Activity's layout. It inflates the dialog's ViewStub on
 * first use and binds the back icon to the host's onBack when the Activity implements
 * PhoneBindListener; setVisible toggles the dialog root.
 */
package com.meta.android.sdk.realname.game.mix.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meta.android.sdk.realname.game.mix.listener.PhoneBindListener;
import com.meta.android.sdk.privacy.utils.ResourceFinder;

public class CardNumIntroView {

    public LinearLayout dialogView;
    public ImageView backButton;
    public PhoneBindListener listener;

    public CardNumIntroView(Activity activity) {
        if (activity instanceof PhoneBindListener) {
            this.listener = (PhoneBindListener) activity;
        }

        ViewStub viewStub = activity.findViewById(ResourceFinder.getViewId(activity, "vs_card_num_intro"));
        if (viewStub != null) {
            viewStub.inflate();
        }
        // The views are looked up by resource name after inflation; backButton is used without a
        // null check, so the layout must contain iv_back.
        backButton = activity.findViewById(ResourceFinder.getViewId(activity, "iv_back"));
        dialogView = activity.findViewById(ResourceFinder.getViewId(activity, "ll_card_num_intro_dialog_view"));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so the hidden dialog takes no layout space.
     */
    public void setVisible(boolean visible) {
        if (dialogView != null) {
            dialogView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
