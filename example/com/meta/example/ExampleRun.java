package com.meta.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.TextView;

import com.meta.android.mpg.foundation.internal.ResourceUtil;
import com.meta.android.sdk.privacy.R;
import com.meta.stubs.CollectorServer;
import com.meta.stubs.MainLooper;
import com.meta.stubs.PlatformApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs GameActivity under Robolectric and plays the user: reads the screens the SDK shows and taps
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    static final CollectorServer COLLECTOR = new CollectorServer();

    /** Starts the stand-in servers and points the SDK at them. */
    static void startStandIns() throws Exception {
        System.setProperty("meta.analytics.collector", COLLECTOR.start());
        System.setProperty("meta.mpg.api", new PlatformApiServer().start());
    }

    /** Shows the consent dialog's title, taps agree, and waits for the SDK calls that follow. */
    static void agree(GameActivity game) {
        MainLooper.idle();
        DialogFragment consent = (DialogFragment) game.getFragmentManager().findFragmentByTag("agreementDialog");
        GameActivity.print("consent dialog", ((TextView) consent.getDialog().findViewById(R.id.tv_dialog_title)).getText());
        consent.getDialog().findViewById(R.id.btn_yes).performClick();
        MainLooper.runUntil(() -> GameActivity.LOG.contains("VerificationQuery") && GameActivity.LOG.contains("CodeListQuery, then menu 61"));
    }

    /** Taps the views of a dialog the SDK shows, printing each one's text. */
    static void tap(GameActivity game, String dialog, String... views) {
        MainLooper.idle();
        Dialog shown = ((DialogFragment) game.getFragmentManager().findFragmentByTag(dialog)).getDialog();
        for (String view : views) {
            TextView tapped = (TextView) ResourceUtil.findView(shown.getWindow().getDecorView(), view);
            GameActivity.print(dialog + " tapped", tapped.getText());
            tapped.performClick();
        }
    }

    @Test
    public void run() throws Exception {
        startStandIns();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        agree(game);
        MainLooper.runUntil(() -> COLLECTOR.received.size() == 2);
        for (String body : COLLECTOR.received) {
            GameActivity.print("collector received", body.substring(0, body.indexOf(",\"pd_kind_id\"")) + ", ...}");
        }
        game.openDocuments();
        game.showCloudSaveDialogs();
        tap(game, "deleteCloudSaveDialog", "cb_no_reminder", "btn_sure");
        tap(game, "LoadCloudSaveTipsDialog", "btn_sure");
        tap(game, "MemberRechargeTipsDialog", "btn_buy");
        for (Intent next; (next = shadowOf(game).getNextStartedActivity()) != null; ) {
            GameActivity.print("opened " + next.getComponent().getShortClassName(), next.getStringExtra("url"));
        }
    }
}
