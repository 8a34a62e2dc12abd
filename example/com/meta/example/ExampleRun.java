package com.meta.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.TextView;

import com.meta.android.sdk.privacy.R;
import com.meta.stubs.CollectorServer;
import com.meta.stubs.MainLooper;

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

    /** Shows the consent dialog's title and taps agree. */
    static void agree(GameActivity game) {
        MainLooper.idle();
        DialogFragment consent = (DialogFragment) game.getFragmentManager().findFragmentByTag("agreementDialog");
        GameActivity.print("consent dialog", ((TextView) consent.getDialog().findViewById(R.id.tv_dialog_title)).getText());
        consent.getDialog().findViewById(R.id.btn_yes).performClick();
        MainLooper.idle();
    }

    @Test
    public void run() throws Exception {
        CollectorServer collector = new CollectorServer();
        System.setProperty("meta.analytics.collector", collector.start());
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        agree(game);
        MainLooper.runUntil(() -> !collector.received.isEmpty());
        GameActivity.print("collector received", collector.received);
        game.openDocuments();
        for (Intent next; (next = shadowOf(game).getNextStartedActivity()) != null; ) {
            GameActivity.print("opened " + next.getComponent().getShortClassName(), next.getStringExtra("url"));
        }
    }
}
