/*
 * Checks the rules of the real-name SDK. The tests use the game activity, the heard recorder, the
 * server request log and the screen helpers inherited from RealNameTestBase. They go through
 * SakuraRealNameSdk.init, the RealNameActivity form with its local input checks, the phone bind
 * checks, the redirect helpers in HttpUtils, and the error text chosen by
 * ApiCallback.deliverError. Most tests start with init so that the SDK is set up before the form
 * or chain is used.
 */
package com.meta.android.sdk.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meta.android.internal.sdk.realname.R;
import com.meta.android.sdk.realname.game.SakuraRealNameSdk;
import com.meta.android.sdk.realname.game.mix.bind.PhoneBindPanel;
import com.meta.android.sdk.realname.game.mix.account.LoginChecker;
import com.meta.android.sdk.realname.game.mix.chain.InitHandler;
import com.meta.android.sdk.realname.game.mix.handler.TimeCostController;
import com.meta.android.sdk.realname.game.mix.host.RealNameActivity;
import com.meta.android.sdk.realname.game.mix.http.ApiCallback;
import com.meta.android.sdk.realname.game.mix.http.HttpResponse;
import com.meta.android.sdk.realname.game.mix.http.HttpUtils;
import com.meta.stubs.MainLooper;
import com.meta.stubs.RealNameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RealNameRulesTest extends RealNameTestBase {

    @Test
    public void controlAnswerSetsTheDialogFlagsAndAFailedRequestFallsBackToLocalUserInfo() throws Exception {
        // The first init and sign-in leave user u1 on record. After destroy, the SDK is
        // re-initialized against a RealNameServer that was started only to get an address and then
        // stopped, so every request fails.
        SakuraRealNameSdk.init(game, "app-1", heard);
        LoginChecker.signIn("u1");
        SakuraRealNameSdk.destroy();
        RealNameServer down = new RealNameServer();
        System.setProperty("meta.realname.api", down.start());
        down.stop();
        SakuraRealNameSdk.init(game, "app-1", heard);
        // Waiting until heard holds two entries lets the init work finish. fetchUserInfo still
        // reports uid u1, taken from local user info because the service is unreachable.
        MainLooper.runUntil(() -> heard.size() == 2);
        SakuraRealNameSdk.fetchUserInfo(heard);
        assertEquals("u1", new JSONObject(heard.last()).getString("uid"));

        InitHandler.Dialogs dialogs = new InitHandler.Dialogs();
        // A stub chain that records each proceed call, so the final count shows that
        // handleResponse continued the chain once per case.
        InitHandler.InitContext chain = new InitHandler.InitContext() {
            @Override
            public void proceed(InitHandler.Dialogs next) {
                heard.add("proceed");
            }

            @Override
            public InitHandler.Dialogs getDialogs() {
                return dialogs;
            }
        };
        // Each case maps a control answer to "authSuccess cardNumIntro"; org.json accepts the
        // single quotes. No results, or a miss (isHit 0) even with force set, leave both flags
        // false. A hit sets cardNumIntro, and a hit with is_force_realname also sets authSuccess.
        String[][] cases = {
                {"{}", "false false"},
                {"{'data':{'results':[{'isHit':0,'params':{'is_force_realname':true}}]}}", "false false"},
                {"{'data':{'results':[{'isHit':1}]}}", "false true"},
                {"{'data':{'results':[{'isHit':1,'params':{'is_force_realname':true}}]}}", "true true"},
        };
        for (String[] c : cases) {
            // A new controller is used for each case while the Dialogs object is shared. The cases
            // run from all-false to all-true, so none of them relies on flags being cleared.
            new TimeCostController().handleResponse(chain, new JSONObject(c[0]));
            assertEquals(c[0], c[1], dialogs.authSuccess + " " + dialogs.cardNumIntro);
        }
        // Three entries come before the loop: two from the awaited init and one from
        // fetchUserInfo. Each case then adds one proceed.
        assertEquals(3 + cases.length, heard.size());
    }

    @Test
    public void refusedInputNeverReachesTheService() {
        SakuraRealNameSdk.init(game, "app-1", heard);
        RealNameActivity screen = openScreen();
        // Input checks run on the screen itself: a name that is only a space, or a 17-digit card
        // number, puts a message in tvInfo. Entering a valid card number afterwards hides that
        // message.
        submit(screen, " ", CARD_NO);
        assertEquals("请输入真实姓名", text(screen, R.id.tvInfo));
        submit(screen, "张三", "11010519491231002");
        assertEquals("请输入正确的身份证号码", text(screen, R.id.tvInfo));
        view(screen, R.id.et_card_no).setText(CARD_NO);
        assertFalse(screen.findViewById(R.id.tvInfo).isShown());
        // None of the refused submissions reached the server.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void bindChecksRunInOrderAndAWrongCodeShowsUnderTheFields() {
        SakuraRealNameSdk.init(game, "app-1", heard);
        RealNameActivity screen = openScreen();
        submit(screen, "张三", CARD_NO);
        view(screen, R.id.et_phone).setText("1380000");
        // Asking for a code for a 7-digit number is refused with a toast before any request is
        // made.
        tap(screen, R.id.tv_send_sms_code);
        assertEquals("手机号错误", ShadowToast.getTextOfLatestToast());
        // Each row is a phone value and the toast expected from tapping bind. The first row fails
        // on the unchecked agreement box, which the loop then ticks. The later rows therefore meet
        // the remaining checks in order: empty phone, malformed phone, empty code.
        String[][] cases = {{"", "请勾选同意后再进行绑定"}, {"", "手机号不能为空"}, {"1380000", "手机号错误"}, {"13800001111", "验证码不能为空"}};
        for (String[] c : cases) {
            view(screen, R.id.et_phone).setText(c[0]);
            tap(screen, R.id.tv_bind);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            if (c == cases[0]) {
                tap(screen, R.id.ll_parent_agreement);
            }
        }
        // Only the earlier verify call reached the server; the refused SMS and bind taps sent
        // nothing.
        assertEquals(List.of("realname/verify"), server.requests);

        // With every local check passing, the server's rejection of the code appears in
        // tv_info_bind instead of as a toast. The toast count therefore stays at one plus the four
        // rows, and changing the phone hides the message.
        view(screen, R.id.et_sms_code).setText("123456");
        tap(screen, R.id.tv_bind);
        assertTrue(screen.findViewById(R.id.tv_info_bind).isShown());
        assertEquals(1 + cases.length, ShadowToast.shownToastCount());
        view(screen, R.id.et_phone).setText("13800001112");
        assertFalse(screen.findViewById(R.id.tv_info_bind).isShown());

        // Taps on a PhoneBindPanel built over the game activity's own copy of the layout add no
        // toasts.
        game.setContentView(R.layout.m233_activity_real_name);
        new PhoneBindPanel(game);
        tap(game, R.id.tv_bind);
        tap(game, R.id.tv_send_sms_code);
        assertEquals(1 + cases.length, ShadowToast.shownToastCount());
    }

    /**
     * A fake connection that answers only header lookups, from the given map, which is enough for
     * resolveRedirectUrl. The map is case-sensitive, so "Location" and "location" test the two
     * spellings separately.
     */
    private static HttpURLConnection answering(Map<String, String> headers) throws IOException {
        return new HttpURLConnection(new URL("http://a.example/")) {
            @Override
            public String getHeaderField(String name) {
                return headers.get(name);
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }

            @Override
            public void connect() {
            }
        };
    }

    @Test
    public void onlyThreeCodesRedirectAndARelativeLocationTakesTheOriginsHost() throws IOException {
        // Only 301, 302 and 307 count as redirects; 303, 308 and 200 do not.
        assertTrue(HttpUtils.isRedirectCode(301) && HttpUtils.isRedirectCode(302) && HttpUtils.isRedirectCode(307));
        assertFalse(HttpUtils.isRedirectCode(303) || HttpUtils.isRedirectCode(308) || HttpUtils.isRedirectCode(200));
        String origin = "https://api.example/v1/control";
        // An absolute Location is returned as is. A path starting with / keeps the origin's
        // scheme, host and port. A bare relative path resolves against the origin's directory, so
        // /v1/ plus v2 gives /v1/v2. A missing header gives null.
        assertEquals("http://b.example/x", HttpUtils.resolveRedirectUrl(answering(Map.of("Location", "http://b.example/x")), origin));
        assertEquals("https://api.example/v2", HttpUtils.resolveRedirectUrl(answering(Map.of("location", "/v2")), origin));
        assertNull(HttpUtils.resolveRedirectUrl(answering(Map.of()), origin));
        String ported = "http://api.example:8080/v1/control";
        assertEquals("http://api.example:8080/v2", HttpUtils.resolveRedirectUrl(answering(Map.of("Location", "/v2")), ported));
        assertEquals("http://api.example:8080/v1/v2", HttpUtils.resolveRedirectUrl(answering(Map.of("Location", "v2")), ported));
    }

    @Test
    public void errorMessageIsTheBodyThenTheStatusMessageThenTheException() {
        // deliverError picks the message in this order: a non-empty body, then the status message,
        // then the exception's toString, then the fixed text "unknown error".
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onResult(boolean success, int code, String message, JSONObject data) {
                heard.add(message);
            }
        };
        HttpResponse response = new HttpResponse();
        response.body = "{}";
        response.message = "Server Error";
        response.exception = new IOException("reset");
        callback.deliverError(response);
        response.body = "";
        callback.deliverError(response);
        response.message = null;
        callback.deliverError(response);
        response.exception = null;
        callback.deliverError(response);
        // Idling the main looper lets the posted deliveries run before heard is checked.
        MainLooper.idle();
        assertEquals(List.of("{}", "Server Error", "java.io.IOException: reset", "unknown error"), heard);
    }
}
