/*
 * Forwards every click to onViewClick, so subclasses implement that instead of onClick.
 */
package com.meta.android.mpg.mix.listener;

import android.view.View;

public abstract class ViewClickListener implements View.OnClickListener {

    public abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }
}
