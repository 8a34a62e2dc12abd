/*
 * Covers the standalone analytics path in two ways. One test posts an event over HTTP to a local
 * CollectorServer and checks that the built-in keys come first, in a fixed order. The other checks
 * how ChannelResolver decides, from the cache directory path, whether the SDK runs inside a host
 * app and which package counts as the channel. ChannelResolver keeps its answer in static fields,
 * so each resolveChannel call overwrites what the previous call set.
 */
package com.meta.android.sdk.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import com.meta.android.sdk.analytics.mix.event.EventDispatcher;
import com.meta.android.sdk.analytics.mix.host.ChannelResolver;
import com.meta.android.sdk.analytics.mix.util.AnalyticsConfig;
import com.meta.stubs.CollectorServer;
import com.meta.stubs.MainLooper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EventOverHttpTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void eventIsPostedToTheCollectorWithItsKeysInOrder() throws Exception {
        CollectorServer collector = new CollectorServer();
        // The collector URL is taken from this property as a whole, including the path appended to
        // the server's base address.
        System.setProperty("meta.analytics.collector", collector.start() + "collect");
        AnalyticsConfig.initialize(app, "channel-7");

        // The caller's params include app_key, which clashes with a built-in key, plus a custom
        // key named level.
        EventDispatcher.getInstance().send(new Event("game_start", "start"), Map.of("level", 3, "app_key", "mine"));
        MainLooper.runUntil(() -> !collector.received.isEmpty());
        collector.stop();

        JSONObject log = new JSONObject(collector.received.get(0)).getJSONObject("log");
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = log.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        // The first fourteen keys are the built-in ones, in this order; the JSON object keeps
        // insertion order, and every other key follows them.
        assertEquals(List.of("pd_kind", "pd_device_timestamp", "pd_kind_id", "pd_package_name", "app_key",
                "pd_device_id", "pd_device_brand", "device_product", "pd_device_name", "pd_app_version_code",
                "pd_app_version_name", "device_sys", "pd_network_type", "local_ip_address"), keys.subList(0, 14));
        assertEquals("game_start", log.get("pd_kind"));
        // The caller's app_key replaces the built-in value but stays in the built-in key's slot.
        // The channel and the game package go under their own keys, appkey and gamepackagename.
        assertEquals("mine", log.get("app_key")); // the caller's value, in the built-in key's place
        assertEquals("channel-7", log.get("appkey"));
        assertEquals(app.getPackageName(), log.get("gamepackagename"));
        assertEquals(3, log.getInt("level"));
    }

    /**
     * Wraps the app so that only getCacheDir changes, letting each case feed ChannelResolver a
     * made-up cache path.
     */
    private static Context withCacheDir(Context base, String dir) {
        return new ContextWrapper(base) {
            @Override
            public File getCacheDir() {
                return new File(dir);
            }
        };
    }

    @Test
    public void channelIsTheHostPackageOnlyUnderTheHostsDataDir() {
        // In both host cases the package segment after /data/user/0/ or /data/data/ is followed by
        // further directories before cache. That package becomes the channel, and isInsideApp is
        // true.
        ChannelResolver.resolveChannel(withCacheDir(app, "/data/user/0/com.host.a/l/d/cache"));
        assertTrue(ChannelResolver.isInsideApp());
        assertEquals("com.host.a", ChannelResolver.channelPackage);

        ChannelResolver.resolveChannel(withCacheDir(app, "/data/data/com.host.b/l/d/cache"));
        assertEquals("com.host.b", ChannelResolver.channelPackage);

        // A cache dir directly under the package does not count as inside a host, so the channel
        // falls back to the app's own package.
        ChannelResolver.resolveChannel(withCacheDir(app, "/data/user/0/com.game/cache"));
        assertFalse(ChannelResolver.isInsideApp());
        assertEquals(app.getPackageName(), ChannelResolver.channelPackage);
    }
}
