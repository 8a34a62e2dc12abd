/*
 * Adds a floating view to the game's window, built on a wrapped context whose cache dir is fixed
 * under the host package's data dir.
 */
package com.meta.host;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.File;

/**
 * Stand-in for the host app (a program these machines lack): its floating quit button, a window of
 * its own whose child carries the host's context, and the context a game gets inside the host,
 * whose cache dir lies under the host's data dir at l/d.
 */
public class QuitGameFloatView extends FrameLayout {

    public static final String HOST = "com.meta.host";

    QuitGameFloatView(Context context) {
        super(context);
        addView(new View(context));
    }

    /** The host shows its float view over the game's activity. */
    public static QuitGameFloatView show(Activity game) {
        QuitGameFloatView view = new QuitGameFloatView(hostContext(game));
        game.getWindowManager().addView(view, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_APPLICATION, 0, PixelFormat.TRANSLUCENT));
        return view;
    }

    /** The game's context inside the host. */
    public static Context hostContext(Context game) {
        return new ContextWrapper(game) {
            @Override
            public File getCacheDir() {
                return new File("/data/data/" + HOST + "/l/d/cache");
            }
        };
    }
}
