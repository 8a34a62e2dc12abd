/*
 * Sets up each test by starting the realname and analytics servers on loopback, pointing the SDK
 * at them through system properties and initialising analytics, and afterwards destroys the SDK
 * and stops the servers. Heard turns every callback into a string, in call order.
 */
package com.meta.android.sdk.realname;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.meta.android.internal.sdk.realname.R;
import com.meta.android.sdk.analytics.mix.util.AnalyticsConfig;
import com.meta.android.sdk.realname.game.SakuraRealNameSdk;
import com.meta.android.sdk.realname.game.callback.InitCallback;
import com.meta.android.sdk.realname.game.callback.RealNameAuthResultCallback;
import com.meta.android.sdk.realname.game.callback.UserInfoCallback;
import com.meta.android.sdk.realname.game.mix.host.RealNameActivity;
import com.meta.stubs.CollectorServer;
import com.meta.stubs.MainLooper;
import com.meta.stubs.RealNameServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** The game's side: the stand-ins started, analytics set up, and what the callbacks heard. */
abstract class RealNameTestBase {

    /**
     * This number has a valid check digit: its first 17 digits weigh to 167, 167 mod 11 is 2, and
     * position 2 of RealNameServer's table is X.
     */
    static final String CARD_NO = "11010519491231002X";

    static class Heard extends ArrayList<String> implements InitCallback, UserInfoCallback, RealNameAuthResultCallback {
        @Override
        public void onSuccess() {
            add("success");
        }

        @Override
        public void onSuccess(String userInfo) {
            add(userInfo);
        }

        @Override
        public void onFailure(String code, String message) {
            // The code is dropped, so tests match on the message only.
            add("failure " + message);
        }

        @Override
        public void onDialogClosed(boolean verified) {
            add("closed " + verified);
        }

        /**
         * Throws IndexOutOfBoundsException if nothing was heard.
         */
        String last() {
            return get(size() - 1);
        }
    }

    final RealNameServer server = new RealNameServer();
    final CollectorServer collector = new CollectorServer();
    final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    final Heard heard = new Heard();

    @Before
    public void startStandIns() throws Exception {
        System.setProperty("meta.realname.api", server.start());
        System.setProperty("meta.analytics.collector", collector.start());
        AnalyticsConfig.initialize(game, "test");
    }

    @After
    public void stopStandIns() {
        // The SDK is destroyed before the servers stop, so the next test's init starts fresh.
        SakuraRealNameSdk.destroy();
        server.stop();
        collector.stop();
    }

    RealNameActivity openScreen() {
        SakuraRealNameSdk.realNameAuth(game, heard);
        // Robolectric only records the intent that realNameAuth starts, so the screen is built
        // from that intent and set up here.
        return Robolectric.buildActivity(RealNameActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    static TextView view(Activity screen, int id) {
        return screen.findViewById(id);
    }

    static String text(Activity screen, int id) {
        return view(screen, id).getText().toString();
    }

    /** Taps the view and waits while the screen shows it is loading. */
    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Gives up with an AssertionError after 10 s, and if pb_loading is not shown, returns
        // after one idle pass.
        MainLooper.runUntil(() -> !screen.findViewById(R.id.pb_loading).isShown());
    }

    static void submit(Activity screen, String name, String cardNo) {
        view(screen, R.id.et_name).setText(name);
        view(screen, R.id.et_card_no).setText(cardNo);
        tap(screen, R.id.tv_submit_verify);
    }
}
