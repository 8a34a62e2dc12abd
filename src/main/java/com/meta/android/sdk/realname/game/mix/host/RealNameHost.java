/*
 * RealNameActivity implements it and returns its single controller for the life of the screen.
 */
package com.meta.android.sdk.realname.game.mix.host;

/**
 * The Activity that shows the real-name dialog and holds its controller.
 */
public interface RealNameHost {

    RealNameController getController();
}
