/*
 * Robolectric tests of the cloud-save tips dialogs. Each dialog is found by its fragment tag and
 * tapped through views looked up by resource name. The tests check its dismissal, its no-reminder
 * preference, its listener call, and the analytics events a local collector server receives. JUnit
 * makes a new instance per test, so activity and heard start fresh, while the collector and
 * channel carry across tests.
 */
package com.meta.android.mpg.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.CheckBox;

import com.meta.android.mpg.foundation.internal.ResourceUtil;
import com.meta.android.mpg.mix.cloudsave.DeleteCloudSaveTipsDialog;
import com.meta.android.mpg.mix.cloudsave.LoadCloudSaveTipsDialog;
import com.meta.android.mpg.mix.cloudsave.MemberRechargeTipsDialog;
import com.meta.android.mpg.mix.util.PrefUtil;
import com.meta.android.sdk.analytics.mix.util.AnalyticsConfig;
import com.meta.android.sdk.privacy.ui.WebActivity;
import com.meta.stubs.CollectorServer;
import com.meta.stubs.MainLooper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudSaveDialogsTest {

    private static final CollectorServer COLLECTOR = new CollectorServer();
    private static final String DELETE = "deleteCloudSaveDialog", LOAD = "LoadCloudSaveTipsDialog";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();
    /** Each test sends under its own channel, so a late event of another test is not taken. */
    private static String channel = "";

    @BeforeClass
    public static void startCollector() throws Exception {
        // Set before any test runs, so the analytics sent by every test reach this one server.
        System.setProperty("meta.analytics.collector", COLLECTOR.start());
    }

    @Before
    public void initAnalytics() {
        // Grows by one letter per test: the first test sends as "c", the third as "ccc".
        channel += "c";
        AnalyticsConfig.initialize(activity, channel);
    }

    private Dialog shown(String tag) {
        // Idling first lets pending fragment transactions run, so a shown dialog is found and a
        // dismissed one gives null.
        MainLooper.idle();
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getDialog();
    }

    private void tap(Dialog dialog, String id) {
        ResourceUtil.findView(dialog.getWindow().getDecorView(), id).performClick();
        MainLooper.idle();
    }

    private static void awaitEvent(String text) {
        // Runs the main looper until one received body holds both the text and this test's appkey.
        MainLooper.runUntil(() -> COLLECTOR.received.stream().anyMatch(body -> body.contains(text) && body.contains("\"appkey\":\"" + channel + "\"")));
    }

    private boolean stored(String key) {
        return PrefUtil.getBoolean(activity, key, false);
    }

    /** Shows a tips dialog twice: closes it, then ticks no-reminder and confirms. */
    private void closeThenConfirm(Runnable show, String tag, String key, String showEvent, String clickEvent) {
        show.run();
        tap(shown(tag), "iv_dialog_close");
        assertEquals(null, shown(tag));
        // Closing hides the dialog without calling the listener, yet it still sends the show
        // event.
        awaitEvent(showEvent);

        show.run();
        Dialog dialog = shown(tag);
        assertTrue(dialog.isShowing());
        tap(dialog, "cb_no_reminder");
        // The preference is written at the tick, before the dialog is confirmed.
        assertTrue(stored(key));
        tap(dialog, "btn_sure");
        // Exactly one entry shows that the earlier close did not call the listener.
        assertEquals(List.of("confirmed"), heard);
        assertFalse(dialog.isShowing());
        // For the delete dialog, the click is matched by its delete field, not by an event name.
        awaitEvent(clickEvent);
    }

    @Test
    public void deleteTipsAskAndConfirm() {
        closeThenConfirm(() -> DeleteCloudSaveTipsDialog.show(activity.getFragmentManager(), () -> heard.add("confirmed")),
                DELETE, "pref_key_save_delete_no_tips", "sdk_cloud_delete_show", "\"delete\":\"1\"");
    }

    @Test
    public void loadTipsAskAndConfirm() {
        closeThenConfirm(() -> LoadCloudSaveTipsDialog.show(activity.getFragmentManager(), () -> heard.add("confirmed")),
                LOAD, "pref_key_save_load_no_tips", "sdk_cloud_pop_show", "sdk_cloud_pop_click");
    }

    @Test
    public void memberTipsOpenTheRechargePageWithItsEntrance() {
        // Cancel dismisses the dialog and reports the show event; buy dismisses it and opens
        // WebActivity with the member page address as its url extra.
        MemberRechargeTipsDialog.show(activity.getFragmentManager());
        tap(shown("MemberRechargeTipsDialog"), "btn_cancel");
        assertEquals(null, shown("MemberRechargeTipsDialog"));
        awaitEvent("sdk_pay_pop_show");

        MemberRechargeTipsDialog.show(activity.getFragmentManager());
        tap(shown("MemberRechargeTipsDialog"), "btn_buy");
        assertEquals(null, shown("MemberRechargeTipsDialog"));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://app-v7.portal.example/home/member/optimize?entrance=1002", page.getStringExtra("url"));
    }

    private void showBothWithoutListener() {
        DeleteCloudSaveTipsDialog.show(activity.getFragmentManager(), (DeleteCloudSaveTipsDialog.ConfirmListener) null);
        LoadCloudSaveTipsDialog.show(activity.getFragmentManager(), (LoadCloudSaveTipsDialog.ConfirmListener) null);
    }

    @Test
    public void storedChoiceIsShownAndEachDialogKeepsItsOwn() {
        // Only the delete key is preset, so the load dialog's unticked box shows that each dialog
        // reads its own key.
        PrefUtil.putBoolean(activity, "pref_key_save_delete_no_tips", true);
        showBothWithoutListener();
        assertTrue(((CheckBox) ResourceUtil.findView(shown(DELETE).getWindow().getDecorView(), "cb_no_reminder")).isChecked());
        assertFalse(((CheckBox) ResourceUtil.findView(shown(LOAD).getWindow().getDecorView(), "cb_no_reminder")).isChecked());
    }

    @Test
    public void confirmWithoutListenerIsReportedAndStaysOpen() {
        showBothWithoutListener();
        for (String tag : new String[] {DELETE, LOAD}) {
            // With no listener, the confirm tap leaves the dialog open, yet both click events
            // still arrive.
            tap(shown(tag), "btn_sure");
            assertTrue(shown(tag).isShowing());
        }
        awaitEvent("\"delete\":\"1\"");
        awaitEvent("sdk_cloud_pop_click");
    }
}
