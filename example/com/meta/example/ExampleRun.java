package com.meta.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meta.android.sdk.privacy.R;
import com.meta.android.sdk.privacy.utils.ResourceFinder;
import com.meta.android.sdk.realname.game.mix.host.RealNameActivity;
import com.meta.stubs.CollectorServer;
import com.meta.stubs.MainLooper;
import com.meta.stubs.RealNameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs GameActivity under Robolectric and plays the user: reads the screens the SDK shows and taps
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    /** Shows the consent dialog's title and taps agree. */
    static void agree(GameActivity game) {
        MainLooper.idle();
        DialogFragment consent = (DialogFragment) game.getFragmentManager().findFragmentByTag("agreementDialog");
        GameActivity.print("consent dialog", ((TextView) consent.getDialog().findViewById(R.id.tv_dialog_title)).getText());
        consent.getDialog().findViewById(R.id.btn_yes).performClick();
        MainLooper.idle();
    }

    static View view(Activity screen, String name) {
        return screen.findViewById(ResourceFinder.getViewId(screen, name));
    }

    static void type(Activity screen, String name, String text) {
        ((TextView) view(screen, name)).setText(text);
    }

    /** Taps, and waits while the screen shows that it is loading. */
    static void tap(Activity screen, String name) {
        view(screen, name).performClick();
        MainLooper.runUntil(() -> !view(screen, "pb_loading").isShown());
    }

    @Test
    public void run() throws Exception {
        CollectorServer collector = new CollectorServer();
        System.setProperty("meta.analytics.collector", collector.start());
        RealNameServer realName = new RealNameServer();
        System.setProperty("meta.realname.api", realName.start());
        ActivityController<GameActivity> launch = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = launch.get();
        agree(game);
        MainLooper.runUntil(() -> !collector.received.isEmpty());
        GameActivity.print("collector received", collector.received);
        game.openDocuments();
        for (Intent next; (next = shadowOf(game).getNextStartedActivity()) != null; ) {
            GameActivity.print("opened " + next.getComponent().getShortClassName(), next.getStringExtra("url"));
        }

        game.verifyRealName();
        Activity screen = Robolectric.buildActivity(RealNameActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        type(screen, "et_name", "张三");
        type(screen, "et_card_no", "110105194912310021");
        tap(screen, "tv_submit_verify");
        type(screen, "et_card_no", "11010519491231002X");
        tap(screen, "tv_submit_verify");
        tap(screen, "ll_parent_agreement");
        type(screen, "et_phone", "13800001111");
        tap(screen, "tv_send_sms_code");
        type(screen, "et_sms_code", realName.codeSentTo("13800001111"));
        tap(screen, "tv_bind");

        launch.pause().stop().destroy();
        GameActivity again = Robolectric.buildActivity(GameActivity.class).setup().get();
        MainLooper.runUntil(() -> again.userInfo != null);
    }
}
