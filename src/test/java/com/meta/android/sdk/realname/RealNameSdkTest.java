/*
 * Drives the SDK end to end under Robolectric against the loopback servers from RealNameTestBase,
 * asserting the order of what the game's callbacks hear and which service paths the server was
 * asked. Each SDK test runs init first, except where the uninitialised failure is the point, and
 * opens the verification screen through openScreen. The last test drives ActivityLifecycleTracker
 * alone, moving activities through their lifecycle and idling loopers by hand.
 */
package com.meta.android.sdk.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.meta.android.internal.sdk.realname.R;
import com.meta.android.sdk.realname.game.SakuraRealNameSdk;
import com.meta.android.sdk.realname.game.mix.host.RealNameActivity;
import com.meta.android.sdk.realname.game.mix.lifecycle.ActivityLifecycleTracker;
import com.meta.stubs.MainLooper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RealNameSdkTest extends RealNameTestBase {

    @Test
    public void initWithoutAccountStartsAtOnceAndFetchUserInfoGivesTheLocalOne() throws Exception {
        SakuraRealNameSdk.fetchUserInfo(heard);
        // With no account signed in, init succeeds without any server call, as the empty request
        // list at the end proves.
        SakuraRealNameSdk.init(game, "app-1", heard);
        SakuraRealNameSdk.fetchUserInfo(heard);
        assertEquals("failure 实名SDK尚未初始化", heard.get(0));
        assertEquals("success", heard.get(1));
        assertEquals(game.getPackageName(), new JSONObject(heard.last()).getString("packageName"));
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void verificationReportsTheServicesVerdict() {
        SakuraRealNameSdk.init(game, "app-1", heard);
        RealNameActivity screen = openScreen();
        tap(screen, R.id.ivCloseReal);
        assertEquals("closed false", heard.last());
        assertTrue(screen.isFinishing());

        screen = openScreen();
        assertEquals("完成樱花校园模拟器实名认证领取奖励", text(screen, R.id.tvTitleReal));
        assertEquals("提交认证领取奖励", text(screen, R.id.tv_submit_verify));
        // The server computes X as the check digit for these 17 digits (see CARD_NO), so the final
        // 1 fails with code 1001 and that code's message reaches onFailure.
        submit(screen, "张三", "110105194912310021");
        assertEquals("failure 身份证号码校验失败", heard.last());
        // A full back press, down then up, closes the screen the same way the close icon does.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("closed false", heard.last());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bindSignsInSoTheNextInitAsksControl() throws Exception {
        SakuraRealNameSdk.init(game, "app-1", heard);
        RealNameActivity screen = openScreen();
        submit(screen, "张三", CARD_NO);
        tap(screen, R.id.ll_parent_agreement);
        view(screen, R.id.et_phone).setText("13800001111");
        tap(screen, R.id.tv_send_sms_code);
        assertEquals("60s", text(screen, R.id.tv_send_sms_code));
        view(screen, R.id.et_sms_code).setText(server.codeSentTo("13800001111"));
        tap(screen, R.id.tv_bind);
        // Across verify, SMS send and bind, only init's success, one more success and closed true
        // are heard.
        assertEquals(List.of("success", "success", "closed true"), heard);

        // After destroy, the next init asks control and fetchUserInfo asks user/info, so the bound
        // sign-in must outlast destroy.
        SakuraRealNameSdk.destroy();
        Location shanghai = new Location(LocationManager.GPS_PROVIDER);
        shanghai.setLatitude(31.2);
        shanghai.setLongitude(121.5);
        // This point lies inside the server's box (lat 18 to 54, lng 73 to 135), so control hits
        // and forces real-name.
        shadowOf(game.getSystemService(LocationManager.class)).simulateLocation(shanghai);
        // The list is cleared so the wait below ends on the new init's callback, which comes only
        // after the control request.
        heard.clear();
        SakuraRealNameSdk.init(game, "app-1", heard);
        MainLooper.runUntil(() -> !heard.isEmpty());
        SakuraRealNameSdk.fetchUserInfo(heard);
        assertEquals(List.of("realname/verify", "sms/send", "phone/bind", "control", "user/info"), server.requests);
        // The server keeps the first three and last four digits, so 13800001111 becomes
        // 138****1111.
        assertEquals("138****1111", new JSONObject(heard.last()).getString("phone"));

        screen = openScreen();
        tap(screen, R.id.rl_parent_intro);
        assertTrue(screen.findViewById(R.id.ll_card_num_intro_dialog_view).isShown());
        tap(screen, R.id.iv_back);
        assertFalse(screen.findViewById(R.id.ll_card_num_intro_dialog_view).isShown());
        submit(screen, "张三", CARD_NO);
        assertTrue(screen.findViewById(R.id.ll_auth_success_dialog_view).isShown());
        tap(screen, R.id.btn_positive);
        assertEquals("closed true", heard.last());
    }

    @Test
    public void destroyMakesTheNextInitStartFresh() {
        SakuraRealNameSdk.init(game, "app-1", heard);
        SakuraRealNameSdk.destroy();
        SakuraRealNameSdk.fetchUserInfo(heard);
        SakuraRealNameSdk.init(game, "app-2", heard);
        // The fetch between the two sessions fails, so destroy clears the initialised state and a
        // new app id is accepted afterwards.
        assertEquals(List.of("success", "failure 实名SDK尚未初始化", "success"), heard);
    }

    @Test
    public void lifecycleTrackerTellsForegroundAndBackgroundOnceAcrossActivitySwitches() {
        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.getInstance();
        tracker.register(game.getApplication());
        tracker.addListener(new ActivityLifecycleTracker.LifecycleListener() {
            @Override
            public void onForeground() {
                heard.add("foreground");
            }

            @Override
            public void onBackground() {
                heard.add("background");
            }
        });
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.stop();
        // The second activity starts before the first stops, so the switch reports nothing, and
        // even after both stop, background is not heard at once.
        second.pause().stop();
        assertEquals(List.of("foreground"), heard);
        // Background arrives only once the main looper has advanced 700 ms and the tracker's
        // handler looper has run, so it is posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        shadowOf(tracker.handler.getLooper()).idle();
        assertEquals(List.of("foreground", "background"), heard);
        second.start();
        assertEquals(List.of("foreground", "background", "foreground"), heard);
        // Stray pause and stop calls for the already stopped first activity, with one stop sent
        // twice, must still leave the two counts summing to zero.
        tracker.onActivityPaused(first.get());
        tracker.onActivityStopped(first.get());
        tracker.onActivityStopped(first.get());
        assertEquals(0, tracker.startedCount + tracker.resumedCount);
    }
}
