/*
 * A callback the game supplies to learn that init has completed.
 */
package com.meta.android.sdk.realname.game.callback;

/**
 * Hears that init has finished and the SDK has started.
 */
public interface InitCallback {

    void onSuccess();
}
