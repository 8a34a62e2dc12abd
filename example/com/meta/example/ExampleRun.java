package com.meta.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.TextView;

import com.meta.android.mpg.mix.Df.UserManager;
import com.meta.android.sdk.privacy.R;
import com.meta.stubs.CollectorServer;
import com.meta.stubs.MainLooper;
import com.meta.stubs.ObjectStoreServer;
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
        PlatformApiServer platform = new PlatformApiServer();
        System.setProperty("meta.mpg.api", platform.start());
        platform.objectStore = new ObjectStoreServer().start();
        UserManager.getInstance().signIn("example-user");
    }

    static void await(String printed) {
        MainLooper.runUntil(() -> GameActivity.LOG.contains(printed));
    }

    /** Shows the consent dialog's title, taps agree, and waits for the SDK calls that follow. */
    static void agree(GameActivity game) {
        MainLooper.idle();
        DialogFragment consent = (DialogFragment) game.getFragmentManager().findFragmentByTag("agreementDialog");
        GameActivity.print("consent dialog", ((TextView) consent.getDialog().findViewById(R.id.tv_dialog_title)).getText());
        consent.getDialog().findViewById(R.id.btn_yes).performClick();
        MainLooper.runUntil(() -> GameActivity.LOG.contains("VerificationQuery") && GameActivity.LOG.contains("CodeListQuery, then menu 61"));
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
        for (Intent next; (next = shadowOf(game).getNextStartedActivity()) != null; ) {
            GameActivity.print("opened " + next.getComponent().getShortClassName(), next.getStringExtra("url"));
        }
        game.uploadSave();
        await("cloud save uploaded");
        game.listSaves();
        await("cloud saves listed");
        game.renameSave("my first save");
        game.restoreSave();
        await("cloud save renamed");
        game.deleteSave();
        await("cloud save deleted");
    }
}
