/*
 * Launches the game the way a host would, with its cache dir taken from
 * QuitGameFloatView.hostContext. It shows the quit float view, accepts the consent dialog through
 * ExampleRun.agree, and then prints every Analytics.Builder in Analytics.SENT with its event kind
 * and params.
 */
package com.meta.example;

import com.meta.analytics.Analytics;
import com.meta.host.QuitGameFloatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Runs GameActivity inside the stand-in host app: its analytics events reach the host by
 * reflection.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleInHostRun {

    /** The game as the host launches it: its cache dir lies under the host's data dir. */
    public static class HostedGame extends GameActivity {
        @Override
        public File getCacheDir() {
            // Resolved on every call from the base context, so restoreSave's download lands in the
            // cache dir of the context that hostContext returns.
            return QuitGameFloatView.hostContext(getBaseContext()).getCacheDir();
        }
    }

    @Test
    public void run() throws Exception {
        ExampleRun.startStandIns();
        GameActivity game = Robolectric.buildActivity(HostedGame.class).setup().get();
        QuitGameFloatView.show(game);
        ExampleRun.agree(game);
        for (Analytics.Builder sent : Analytics.SENT) {
            GameActivity.print("host received " + sent.event.kind, sent.params);
        }
    }
}
