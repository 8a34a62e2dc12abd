/*
 * Drives the privacy agreement flow through Robolectric. showPrivacyAgreement adds a
 * DialogFragment tagged agreementDialog, and its two buttons report true or false to the given
 * callback. Agreement is kept, so a later call answers at once without a dialog. Both the
 * clickable titles in the content text and the direct showUserAgreement and showPrivacyPolicy
 * calls start WebActivity with the page URL as the url extra. The last two tests cover ScreenUtils
 * density rounding and ResourceFinder lookups by name.
 */
package com.meta.android.sdk.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.meta.android.sdk.privacy.ui.WebActivity;
import com.meta.android.sdk.privacy.utils.PrivacyUtils;
import com.meta.android.sdk.privacy.utils.ResourceFinder;
import com.meta.android.sdk.privacy.utils.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementApiTest {

    private static final String AGREEMENT = "https://privacy.example/userprivacy/agreement.html";
    private static final String POLICY = "https://privacy.example/userprivacy/policy.html";

    /**
     * Each test gets a fresh activity and results list, so callback values never carry over from
     * one test to another.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Boolean> results = new ArrayList<>();

    private Dialog showDialog() {
        // The fragment is added through a transaction that runs later, so the main looper must be
        // idled before the fragment can be found. null means no dialog was added.
        PrivacyAgreementApi.showPrivacyAgreement(activity, results::add);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("agreementDialog");
        return fragment == null ? null : fragment.getDialog();
    }

    private void click(Dialog dialog, String id) {
        // Views are looked up by resource name. Idling afterwards lets any work the click posted,
        // such as dismissal or the callback, run before the test asserts.
        dialog.findViewById(ResourceFinder.getViewId(activity, id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ClickableSpan[] titleSpans(Dialog dialog) {
        // The content text is Spanned, and its ClickableSpans are the clickable titles. The tests
        // use index 0 for the agreement and index 1 for the policy.
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText();
        return text.getSpans(0, text.length(), ClickableSpan.class);
    }

    private void assertOpensWeb(String url) {
        // Checks both halves of opening a page. The started Intent must name WebActivity with the
        // URL extra, and building that activity must load the same URL into its WebView. The back
        // button must then finish it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        web.findViewById(R.id.btn_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void agreeIsStoredAndAnsweredAtOnceNextTime() {
        Dialog dialog = showDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户协议及隐私政策", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        String content = ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString();
        assertTrue(content.startsWith("为保障你的权益，我们制定了《樱花校园模拟器用户协议》及《樱花校园模拟器隐私政策》"));
        // Four clickable spans exist, of which only the first two are exercised by these tests.
        assertEquals(4, titleSpans(dialog).length);

        // A full down and up back press leaves the dialog showing, and touching outside doesn't
        // cancel it either.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        click(dialog, "btn_yes");
        assertEquals(List.of(true), results);
        assertFalse(dialog.isShowing());

        // A second activity stands for a later launch. The kept agreement makes the call report
        // true synchronously, without idling, and no fragment is added.
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyAgreementApi.showPrivacyAgreement(next, results::add);
        assertEquals(List.of(true, true), results);
        assertNull(next.getFragmentManager().findFragmentByTag("agreementDialog"));
    }

    @Test
    public void declineReportsFalseAndFinishesTheActivity() {
        // Declining reports false, finishes the activity and stores nothing, so isAgree stays
        // false.
        click(showDialog(), "btn_no");
        assertEquals(List.of(false), results);
        assertTrue(activity.isFinishing());
        assertFalse(PrivacyUtils.isAgree(activity));
    }

    @Test
    public void userAgreementOpensItsPage() {
        PrivacyAgreementApi.showUserAgreement(activity);
        assertOpensWeb(AGREEMENT);
        // The first title span leads to the same page as the direct call.
        titleSpans(showDialog())[0].onClick(null);
        assertOpensWeb(AGREEMENT);
    }

    @Test
    public void privacyPolicyOpensItsPage() {
        PrivacyAgreementApi.showPrivacyPolicy(activity);
        assertOpensWeb(POLICY);
        titleSpans(showDialog())[1].onClick(null);
        assertOpensWeb(POLICY);
    }

    @Test
    public void scaleRoundsUpToTheNextBucket() {
        // dp2px rounds the density up to a bucket: tvdpi's 1.33 becomes 1.5, so 10 dp gives 15 px.
        // xxxhdpi's density of 4 is above 3 and is used as is, giving 40 px.
        RuntimeEnvironment.setQualifiers("tvdpi"); // 1.33 counts as 1.5
        assertEquals(15, ScreenUtils.dp2px(RuntimeEnvironment.getApplication(), 10));
        RuntimeEnvironment.setQualifiers("xxxhdpi"); // above 3 stays as it is
        assertEquals(40, ScreenUtils.dp2px(RuntimeEnvironment.getApplication(), 10));
    }

    @Test
    public void resourcesAreFoundByName() {
        assertEquals(R.layout.sakura233_dialog_layout_privacy_agrement,
                ResourceFinder.getLayoutId(activity, "sakura233_dialog_layout_privacy_agrement"));
        assertEquals(R.drawable.bg_privacy_agreement_round, ResourceFinder.getDrawableId(activity, "bg_privacy_agreement_round"));
        // An unknown name yields 0 instead of throwing.
        assertEquals(0, ResourceFinder.getViewId(activity, "no_such_view"));
    }
}
