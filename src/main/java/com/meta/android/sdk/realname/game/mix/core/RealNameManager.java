/*
 * Drives SDK start-up through a fixed chain of init handlers and keeps, in one shared instance,
 * the state the rest of the SDK reads. init stores the context, app id and callback, rewinds the
 * chain and calls proceed. Each handler does its work and calls proceed again, and after the last
 * one SdkStarter.start tells the game. realNameAuth keeps the game's callback here and opens
 * RealNameActivity, which reads that callback and the dialog flags back from this instance;
 * destroy resets every handler and clears the stored state.
 */
package com.meta.android.sdk.realname.game.mix.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meta.android.sdk.realname.game.callback.InitCallback;
import com.meta.android.sdk.realname.game.callback.RealNameAuthResultCallback;
import com.meta.android.sdk.realname.game.callback.UserInfoCallback;
import com.meta.android.sdk.realname.game.mix.app.AppContextProvider;
import com.meta.android.sdk.realname.game.mix.chain.InitHandler;
import com.meta.android.sdk.realname.game.mix.core.launch.SdkStarter;
import com.meta.android.sdk.realname.game.mix.data.UserInfoStore;
import com.meta.android.sdk.realname.game.mix.handler.FetchUserInfoHandler;
import com.meta.android.sdk.realname.game.mix.handler.SdkInitHandler;
import com.meta.android.sdk.realname.game.mix.handler.TimeCostController;
import com.meta.android.sdk.realname.game.mix.host.RealNameActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Runs the init chain, keeps what it found, and opens the real-name screen.
 */
public final class RealNameManager implements InitHandler.InitContext {

    private static final RealNameManager INSTANCE = new RealNameManager();

    /**
     * Chain order matters: each handler runs only after the one before it calls proceed, so
     * FetchUserInfoHandler always runs last.
     */
    private final List<InitHandler> handlers = Arrays.asList(new SdkInitHandler(), new TimeCostController(), new FetchUserInfoHandler());
    private int next;
    public String appId;
    public InitHandler.Dialogs dialogs = new InitHandler.Dialogs();
    public InitCallback initCallback;
    public RealNameAuthResultCallback authCallback;

    public static RealNameManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, int type, InitCallback callback) {
        AppContextProvider.set(context);
        this.appId = appId;
        initCallback = callback;
        next = 0;
        proceed(dialogs);
    }

    @Override
    public void proceed(InitHandler.Dialogs dialogs) {
        // Kept so that a handler can pass a changed set of dialog flags to the later steps and to
        // RealNameActivity.
        this.dialogs = dialogs;
        // With three handlers, next goes 0, 1, 2 over the first three calls; the fourth call finds
        // next at 3 and starts the SDK.
        if (next < handlers.size()) {
            handlers.get(next++).onInit(this);
        } else {
            SdkStarter.start();
        }
    }

    @Override
    public InitHandler.Dialogs getDialogs() {
        return dialogs;
    }

    public void fetchUserInfo(UserInfoCallback callback) {
        String userInfo = UserInfoStore.getInstance().userInfo;
        if (userInfo == null) {
            callback.onFailure("0", "实名SDK尚未初始化");
        } else {
            callback.onSuccess(userInfo);
        }
    }

    public void realNameAuth(Activity activity, int type, RealNameAuthResultCallback callback) {
        authCallback = callback;
        activity.startActivity(new Intent(activity, RealNameActivity.class).putExtra("type", type));
    }

    public void destroy() {
        for (InitHandler handler : handlers) {
            handler.onReset();
        }
        appId = null;
        dialogs = new InitHandler.Dialogs();
        initCallback = null;
        authCallback = null;
    }
}
