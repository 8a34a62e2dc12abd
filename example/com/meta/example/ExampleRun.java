/*
 * Drives GameActivity through the SDK flows from start to end under Robolectric. System properties
 * aim the analytics collector, platform API and real-name API at local servers. The helpers find
 * SDK views by resource name and click them, and MainLooper.runUntil blocks until GameActivity.LOG
 * or a server shows the expected result. The test covers consent, the document pages, the
 * cloud-save dialogs, the upload, list, rename, restore and delete of a save, and the real-name
 * screens. It ends with a relaunch that waits for user info. The helpers are static so that
 * ExampleInHostRun can reuse them.
 */
package com.meta.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meta.android.mpg.foundation.internal.ResourceUtil;
import com.meta.android.sdk.privacy.R;
import com.meta.android.sdk.privacy.utils.ResourceFinder;
import com.meta.android.sdk.realname.game.mix.host.RealNameActivity;
import com.meta.stubs.CollectorServer;
import com.meta.stubs.MainLooper;
import com.meta.stubs.ObjectStoreServer;
import com.meta.stubs.PlatformApiServer;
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

    /**
     * Shared with ExampleInHostRun through startStandIns; received collects the request bodies
     * that run waits on and prints.
     */
    static final CollectorServer COLLECTOR = new CollectorServer();
    static final RealNameServer REAL_NAME = new RealNameServer();

    /** Starts the stand-in servers and points the SDK at them. */
    static void startStandIns() throws Exception {
        System.setProperty("meta.analytics.collector", COLLECTOR.start());
        PlatformApiServer platform = new PlatformApiServer();
        System.setProperty("meta.mpg.api", platform.start());
        // The object store's address is given to the platform server object, not to a system
        // property.
        platform.objectStore = new ObjectStoreServer().start();
        System.setProperty("meta.realname.api", REAL_NAME.start());
    }

    /**
     * Runs the main looper until a print with exactly this label has been logged; LOG holds labels
     * only, not results.
     */
    static void await(String printed) {
        MainLooper.runUntil(() -> GameActivity.LOG.contains(printed));
    }

    /** Shows the consent dialog's title, taps agree, and waits for the SDK calls that follow. */
    static void agree(GameActivity game) {
        // Runs pending main-thread work first, so the fragment tagged agreementDialog is attached
        // before the lookup.
        MainLooper.idle();
        DialogFragment consent = (DialogFragment) game.getFragmentManager().findFragmentByTag("agreementDialog");
        GameActivity.print("consent dialog", ((TextView) consent.getDialog().findViewById(R.id.tv_dialog_title)).getText());
        consent.getDialog().findViewById(R.id.btn_yes).performClick();
        // Both labels are printed only by the success paths of startSdk's callbacks, because
        // failures print a label ending in " failed"; so this returns once the verification and
        // menu queries have both answered.
        MainLooper.runUntil(() -> GameActivity.LOG.contains("VerificationQuery") && GameActivity.LOG.contains("CodeListQuery, then menu 61"));
    }

    /** Taps the views of a dialog the SDK shows, printing each one's text. */
    static void tapDialog(GameActivity game, String dialog, String... views) {
        // Drains the looper again so that a dialog shown just before is found by its tag.
        MainLooper.idle();
        Dialog shown = ((DialogFragment) game.getFragmentManager().findFragmentByTag(dialog)).getDialog();
        for (String view : views) {
            // The view id is resolved by name through ResourceUtil, against the app's context.
            TextView tapped = (TextView) ResourceUtil.findView(shown.getWindow().getDecorView(), view);
            GameActivity.print(dialog + " tapped", tapped.getText());
            tapped.performClick();
        }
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
        // Waiting until pb_loading is hidden means the screen has finished the work the tap
        // started.
        MainLooper.runUntil(() -> !view(screen, "pb_loading").isShown());
    }

    @Test
    public void run() throws Exception {
        startStandIns();
        ActivityController<GameActivity> launch = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = launch.get();
        agree(game);
        // Waits until the collector holds exactly two bodies; each one is then printed, cut off
        // before its pd_kind_id field.
        MainLooper.runUntil(() -> COLLECTOR.received.size() == 2);
        for (String body : COLLECTOR.received) {
            // Each body must contain ,"pd_kind_id"; otherwise indexOf gives -1 and substring
            // throws.
            GameActivity.print("collector received", body.substring(0, body.indexOf(",\"pd_kind_id\"")) + ", ...}");
        }
        game.openDocuments();
        game.showCloudSaveDialogs();
        tapDialog(game, "deleteCloudSaveDialog", "cb_no_reminder", "btn_sure");
        tapDialog(game, "LoadCloudSaveTipsDialog", "btn_sure");
        tapDialog(game, "MemberRechargeTipsDialog", "btn_buy");
        // Drains every Intent that the document pages and dialog taps started, printing each
        // target's short class name and its url extra.
        for (Intent next; (next = shadowOf(game).getNextStartedActivity()) != null; ) {
            GameActivity.print("opened " + next.getComponent().getShortClassName(), next.getStringExtra("url"));
        }
        game.uploadSave();
        // Each await matches the label its callback prints, which keeps the steps in order:
        // listSaves sets saved, and the rename, restore and delete steps read it.
        await("cloud save uploaded");
        game.listSaves();
        await("cloud saves listed");
        game.renameSave("my first save");
        // restoreSave runs synchronously and reads saved.gameFileUrl, so the download happens
        // before the rename is awaited.
        game.restoreSave();
        await("cloud save renamed");
        game.deleteSave();
        await("cloud save deleted");

        game.verifyRealName();
        // The real-name SDK's intent is taken from the shadow and launched here, because
        // Robolectric records started activities without starting them.
        Activity screen = Robolectric.buildActivity(RealNameActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        type(screen, "et_name", "张三");
        type(screen, "et_card_no", "110105194912310021");
        tap(screen, "tv_submit_verify");
        type(screen, "et_card_no", "11010519491231002X");
        tap(screen, "tv_submit_verify");
        tap(screen, "ll_parent_agreement");
        type(screen, "et_phone", "13800001111");
        tap(screen, "tv_send_sms_code");
        // The SMS code is read back from the RealNameServer for the number typed above.
        type(screen, "et_sms_code", REAL_NAME.codeSentTo("13800001111"));
        tap(screen, "tv_bind");

        // Destroying the first activity runs SakuraRealNameSdk.destroy; the second launch then
        // waits for userInfo, which only startSdk's fetchUserInfo callback sets.
        launch.pause().stop().destroy();
        GameActivity again = Robolectric.buildActivity(GameActivity.class).setup().get();
        MainLooper.runUntil(() -> again.userInfo != null);
    }
}
