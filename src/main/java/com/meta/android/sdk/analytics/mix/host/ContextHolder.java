/*
 * Finds and caches a host Context when running inside a host. It scans views from ViewFinder for
 * one whose toString contains QuitGameFloatView and takes the Context of that view's first child.
 * The result is held weakly and searched for again whenever it was cleared or never found.
 */
package com.meta.android.sdk.analytics.mix.host;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meta.android.sdk.analytics.mix.util.Logger;
import com.meta.android.sdk.analytics.mix.util.ViewFinder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ContextHolder {
    public static final String TAG = "a";
    public WeakReference<Context> cachedContext;

    public ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return SingletonHolder.getInstance();
    }

    // 通过 QuitGameFloatView 的第一个子 View 取得宿主的 Context
    public final Context findContext() {
        Context context = null;
        try {
            // A null list ends the search with null; a matching view that is not a ViewGroup or
            // has no children is skipped and the scan continues.
            ArrayList<View> viewList = ViewFinder.findViews();
            if (viewList == null) {
                Logger.logDebug(TAG + "没有拿到的view列表");
                return null;
            } else {
                Logger.logDebug(TAG + "拿到的view列表" + viewList.size());
            }
            for (View view : viewList) {
                if (view.toString().contains("QuitGameFloatView")) {
                    Logger.logDebug(TAG, "QuitGameFloatView", view.toString());
                    List<View> views = childViews(view);
                    if (!views.isEmpty()) {
                        context = views.get(0).getContext();
                        Logger.logDebug(TAG, "context", context);
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            // Any Throwable, not only exceptions, is caught, so a failure here returns the context
            // found before it, if any, instead of breaking event sending.
            Logger.logDebug("fetchContext Exception", t.toString());
            return context;
        }
        return context;
    }

    public final List<View> childViews(View view) {
        List<View> views = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                views.add(viewGroup.getChildAt(i));
            }
        }
        return views;
    }

    public Context getHostContext() {
        // Outside a host this returns null, so ReflectionBridge.loadClass then returns null too.
        if (!ChannelResolver.isInsideApp()) {
            return null;
        }
        if ((this.cachedContext == null) || (this.cachedContext.get() == null)) {
            // A failed search stores a reference to null, so the next call searches again instead
            // of reusing it.
            this.cachedContext = new WeakReference<>(findContext());
        }
        return this.cachedContext.get();
    }


    public static class SingletonHolder {
        public static final ContextHolder INSTANCE = new ContextHolder();

        public static ContextHolder getInstance() {
            return INSTANCE;
        }
    }
}
