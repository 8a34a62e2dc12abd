/*
 * Wraps the auth-success dialog in an Activity's layout. The constructor inflates its ViewStub if
 * it is still present, looks up the container and the confirm button by resource name, and wires
 * the button to the host Activity when that Activity implements PhoneBindListener. setVisible
 * shows or hides the container.
 */
package com.meta.android.sdk.realname.game.mix.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meta.android.sdk.realname.game.mix.listener.PhoneBindListener;
import com.meta.android.sdk.privacy.utils.ResourceFinder;

public class AuthSuccessView {

    // region Members

    public LinearLayout container;
    public TextView positiveButton;
    public PhoneBindListener listener;

    // endregion

    // region Ctor

    public AuthSuccessView(Activity activity) {
        if (activity instanceof PhoneBindListener) {
            listener = (PhoneBindListener) activity;
        }

        ViewStub viewStub = activity.findViewById(ResourceFinder.getViewId(activity, "vs_auth_success"));
        if (viewStub != null) {
            // Inflating replaces the stub in the hierarchy, so a second construction on the same
            // Activity finds null and reuses the views already inflated.
            viewStub.inflate();
        }

        container = activity.findViewById(ResourceFinder.getViewId(activity, "ll_auth_success_dialog_view"));
        positiveButton = activity.findViewById(ResourceFinder.getViewId(activity, "btn_positive"));
        positiveButton.setOnClickListener(this::onPositiveClick);
    }

    // endregion

    // region Event Listeners

    private void onPositiveClick(View view) {
        if (listener != null) {
            listener.onConfirm(true);
        }
    }

    // endregion

    public void setVisible(boolean visible) {
        if (container != null) {
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
