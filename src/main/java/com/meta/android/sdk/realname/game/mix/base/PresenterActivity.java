/*
 * A base Activity that keeps a list of presenters and calls each one's onDestroy when the Activity
 * is destroyed, so presenters can drop their references to its views.
 */
package com.meta.android.sdk.realname.game.mix.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * An Activity whose presenters are told when it is destroyed.
 */
public abstract class PresenterActivity extends Activity {

    public interface Presenter {
        void onDestroy();
    }

    public static class PresenterManager {
        private final List<Presenter> presenters = new ArrayList<>();

        public void addPresenter(Presenter presenter) {
            // There is no duplicate check and no removal: a presenter added twice is notified
            // twice, and every presenter stays listed until the Activity ends.
            presenters.add(presenter);
        }
    }

    private final PresenterManager presenterManager = new PresenterManager();

    public PresenterManager getPresenterManager() {
        return presenterManager;
    }

    @Override
    protected void onDestroy() {
        for (Presenter presenter : presenterManager.presenters) {
            // Notifies presenters in the order they were added, before super.onDestroy runs.
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
