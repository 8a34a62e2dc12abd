/*
 * Runs the platform queries end to end against a local PlatformApiServer, whose address is
 * published once through the meta.mpg.api system property before any test runs. Result collects
 * callbacks, and its await pumps the main looper until one arrives, then demands exactly one. The
 * tests share the server, and some change its config or stop it, so each test restores what it
 * changed. The last test reports an analytics event to a separate CollectorServer.
 */
package com.meta.android.mpg.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meta.android.mpg.mix.analytics.CloudEventReporter;
import com.meta.android.mpg.mix.config.ConfigManager;
import com.meta.android.mpg.mix.model.InitConfig;
import com.meta.android.mpg.mix.model.MenuEntry;
import com.meta.android.mpg.mix.model.MenuRegistry;
import com.meta.android.mpg.mix.model.ResultCallback;
import com.meta.android.mpg.mix.query.CodeListQuery;
import com.meta.android.mpg.mix.query.VerificationQuery;
import com.meta.android.sdk.analytics.mix.util.AnalyticsConfig;
import com.meta.stubs.CollectorServer;
import com.meta.stubs.MainLooper;
import com.meta.stubs.PlatformApiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamePlatformTest {

    /**
     * Shared by every test and started once. A test that stops the server or clears its config
     * must put it back, or later tests in the class meet a dead server.
     */
    private static final PlatformApiServer SERVER = new PlatformApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        // start returns the base address, which the queries read from this property, so the
        // property must be set before the first query runs.
        System.setProperty("meta.mpg.api", SERVER.start());
    }

    /** Collects what a ResultCallback hears: the result, or "code message". */
    static class Result<T> implements ResultCallback<T> {
        final List<Object> heard = new ArrayList<>();

        @Override
        public void onSuccess(T t) {
            heard.add(t);
        }

        @Override
        public void onFailure(int code, String message) {
            heard.add(code + " " + message);
        }

        /**
         * Runs the main looper until some callback lands, then requires exactly one entry. A
         * duplicate success or failure therefore fails the test.
         */
        Object await() {
            MainLooper.runUntil(() -> !heard.isEmpty());
            assertEquals(1, heard.size());
            return heard.get(0);
        }
    }

    @Test
    public void initConfigIsSavedAndItsIconsPreloaded() {
        Result<InitConfig> result = new Result<>();
        new VerificationQuery().query(result);
        InitConfig config = (InitConfig) result.await();
        // The query stores the parsed config in the ConfigManager singleton, and assertSame checks
        // that it is the very same instance.
        assertSame(config, ConfigManager.getInstance().getConfig());
        assertEquals("10086", config.gameId);
        assertTrue(config.menuList.get(0).isGameCircle());
        // Icon preloading finishes after the callback, so the test waits until the server has
        // logged four requests under icons/ instead of checking at once.
        MainLooper.runUntil(() -> SERVER.requests.stream().filter(p -> p.startsWith("icons/")).count() == 4);
    }

    @Test
    public void initConfigFailuresReachOnFailure() throws Exception {
        JsonElement config = SERVER.config;
        // With no config set, the server answers 404, and the query passes that code and message
        // unchanged to onFailure.
        SERVER.config = null;
        Result<InitConfig> unknown = new Result<>();
        new VerificationQuery().query(unknown);
        assertEquals("404 no config for this game", unknown.await());
        SERVER.config = config;

        // With the server stopped, the connection fails and is reported as code -1 with the
        // exception text. The server is restarted afterwards so that later tests still have it.
        SERVER.stop();
        Result<InitConfig> failed = new Result<>();
        new VerificationQuery().query(failed);
        assertTrue(((String) failed.await()).startsWith("-1 java.net.ConnectException"));
        SERVER.start();
    }

    @Test
    public void menuEntriesFromTheServerOverrideValidDefaults() {
        Result<List<MenuEntry>> result = new Result<>();
        new CodeListQuery().query(result);
        @SuppressWarnings("unchecked")
        List<MenuEntry> entries = (List<MenuEntry>) result.await();
        // Of the three served entries, the ones for 61 and 76 are applied. The one for 70 is
        // invalid, so code 70 keeps its default URL.
        assertEquals(3, entries.size());

        MenuRegistry registry = new MenuRegistry();
        registry.setCustomEntries(entries);
        assertEquals("礼包中心", registry.getEntry(61).title);
        assertEquals("https://app-v6.portal.example/rechargeleicon.html", registry.getEntry(70).url); // invalid: skipped
        assertEquals("我的优惠券", registry.getEntry(76).title);
        // 999 appears neither in the defaults nor in the served list, so the lookup returns null.
        assertNull(registry.getEntry(999));
    }

    @Test
    public void cloudSaveEventsReachTheCollector() throws Exception {
        CollectorServer collector = new CollectorServer();
        // The collector address is read from this property, and AnalyticsConfig has to be
        // initialized before the first report is made.
        System.setProperty("meta.analytics.collector", collector.start());
        AnalyticsConfig.initialize(RuntimeEnvironment.getApplication(), "channel-7");
        CloudEventReporter.reportCloudArchiveClick("42");
        MainLooper.runUntil(() -> !collector.received.isEmpty());
        collector.stop();

        // The collector receives a JSON body with the event fields under "log". The archive id,
        // passed as the string "42", arrives as a number.
        JsonObject log = JsonParser.parseString(collector.received.get(0)).getAsJsonObject().getAsJsonObject("log");
        assertEquals("event_intermodal_sdk_cloud_archive_click", log.get("pd_kind").getAsString());
        assertEquals(42, log.get("archiveid").getAsLong());
    }
}
