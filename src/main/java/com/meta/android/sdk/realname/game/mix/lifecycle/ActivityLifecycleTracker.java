package com.meta.android.sdk.realname.game.mix.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.meta.android.sdk.realname.game.mix.util.Logger;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Derives app-level foreground and background from activity callbacks. backgroundCheck runs on
 * workerThread, while the callbacks arrive from the framework; both hold the tracker's lock.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public interface LifecycleListener {
        public void onForeground();

        public void onBackground();
    }

    // Lifecycle stuff
    public int startedCount = 0;
    public int resumedCount = 0;
    /**
     * freshLaunch stays true until the first resume. pendingForeground set means the next first
     * start fires onForeground.
     */
    public boolean freshLaunch = true;
    public boolean pendingForeground = true;

    public HandlerThread workerThread;
    public Handler handler;
    public Application application;

    /**
     * Copy-on-write lets listeners be added while another thread iterates. Adding the same
     * listener twice keeps one copy.
     */
    public final Set<LifecycleListener> listeners = new CopyOnWriteArraySet<LifecycleListener>();

    public ActivityLifecycleTracker() {
        // A dedicated looper runs the delayed background check off the main thread.
        workerThread = new HandlerThread("RealNameSDK.Looper");
        workerThread.start();
        handler = new Handler(workerThread.getLooper());
    }

    /**
     * Runs 700 ms after the last pause. freshLaunch is re-armed only if nothing resumed meanwhile,
     * which lets notifyBackground fire.
     */
    public Runnable backgroundCheck = new Runnable() {
        @Override
        public void run() {
            synchronized (ActivityLifecycleTracker.this) {
                resetFreshLaunch();

                notifyBackground();
            }
        }
    };

    public static ActivityLifecycleTracker getInstance() {
        return Holder.getInstance();
    }

    public static class Holder {
        public static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();

        public static ActivityLifecycleTracker getInstance() {
            return INSTANCE;
        }
    }

    public final void resetFreshLaunch() {
        if (resumedCount == 0) {
            freshLaunch = true;
        }
    }

    public void register(Application application) {
        this.application = application;
        if (this.application != null) {
            // Unregistering first means calling register twice does not deliver each callback
            // twice.
            this.application.unregisterActivityLifecycleCallbacks(this);
            this.application.registerActivityLifecycleCallbacks(this);
        }
    }

    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.logInfo("-onActivityCreated-", activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.logInfo("-onActivityDestroyed-", activity);
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        // we will not fire foreground trigger if there have never been a started activity
        if (startedCount == 0)
            pendingForeground = false;

        // this indicates it's not a fresh launch if there is at least 1 activity paused.
        if (resumedCount == 0)
            freshLaunch = false;

        --resumedCount;
        // Clamped at zero, so a pause with no matching resume cannot drive the count negative.
        resumedCount = Math.max(resumedCount, 0);

        // if nothing is resumed, fire a background trigger.
        if (resumedCount == 0)
            handler.postDelayed(backgroundCheck, 700);
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        ++resumedCount;

        // there is at least one activity being resumed, we will not deliver background trigger
        if (resumedCount == 1) {
            // The first resume after launch only clears the flag. Later ones cancel a pending
            // background check.
            if (freshLaunch)
                freshLaunch = false;
            else
                handler.removeCallbacks(backgroundCheck);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // ignore
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        ++startedCount;

        // foreground trigger
        if (startedCount == 1 && pendingForeground) {
            for (LifecycleListener listener : listeners)
                listener.onForeground();

            pendingForeground = false;
        }
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        Logger.logInfo("-onActivityStopped-", activity);

        // Clamped like resumedCount. notifyBackground runs on every stop but fires only once
        // startedCount is zero and freshLaunch is set.
        startedCount = Math.max(--startedCount, 0);
        notifyBackground();
    }

    public final void notifyBackground() {
        // after stopped, if there is no resume event following, we are ready to fire background trigger
        if ((startedCount == 0) && freshLaunch) {
            for (LifecycleListener listener : listeners)
                listener.onBackground();

            // Re-arms onForeground for the next time startedCount reaches 1.
            pendingForeground = true;
        }
    }
}
