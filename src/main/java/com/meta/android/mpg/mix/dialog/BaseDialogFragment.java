/*
 * Gives the SDK's dialogs one shared lifecycle. Subclasses supply the layout, width, view wiring,
 * dismiss hook and log tag. The base class calls them in the fragment's own order: it inflates in
 * onCreateView, wires views in onViewCreated, sizes the window in onStart and notifies in
 * onDismiss.
 */
package com.meta.android.mpg.mix.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A game SDK dialog: shows getLayoutId() without a title, getDialogWidth() wide, and wires its
 * views in initViews() once they exist.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int getLayoutId();

    protected abstract int getDialogWidth();

    protected abstract void initViews();

    protected abstract void onDialogDismiss();

    protected abstract String getDialogTag();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog gets its content, so it happens
        // here, before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied after super.onStart, once the dialog's window exists; the height always wraps
        // the content.
        getDialog().getWindow().setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.d(getDialogTag(), "dismissed");
        // Logged under the subclass's tag before the subclass hook runs.
        onDialogDismiss();
    }
}
