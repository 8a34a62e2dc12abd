/*
 * Checks the analytics path when the SDK runs inside a host. Events sent before the host's float
 * view is shown fail and are held in EventCache, keyed by event. After the view is shown, the
 * cached events go out in their first-queued order ahead of the new event, and the cache empties.
 * Re-sending a cached event replaces its params but keeps its original position.
 */
package com.meta.android.sdk.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meta.analytics.Analytics;
import com.meta.android.sdk.analytics.mix.event.EventCache;
import com.meta.android.sdk.analytics.mix.event.EventDispatcher;
import com.meta.android.sdk.analytics.mix.util.AnalyticsConfig;
import com.meta.host.QuitGameFloatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EventInsideHostTest {

    @Test
    public void failedEventsAreCachedAndSentFirstInOrder() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The config is given the game activity wrapped by QuitGameFloatView.hostContext, and the
        // channel string later shows up as the appkey param of the sent events.
        AnalyticsConfig.initialize(QuitGameFloatView.hostContext(game), "channel-7");
        Event first = new Event("first", "1");
        Event second = new Event("second", "2");

        // The host's float view is not shown yet: no host context, so both fail and are cached.
        EventDispatcher.getInstance().send(first, Map.of("try", 1));
        EventDispatcher.getInstance().send(second, Map.of());
        EventDispatcher.getInstance().send(first, Map.of("try", 2)); // replaces, keeps its place
        assertEquals(List.of(first, second), new ArrayList<>(EventCache.CACHE.keySet()));
        // Analytics.SENT records every builder actually handed over, so an empty list proves
        // nothing was sent before the host view existed.
        assertTrue(Analytics.SENT.isEmpty());

        QuitGameFloatView.show(game);
        // The result is first, second, third: the cached events precede the new one, and first
        // carries its latest params (try = 2).
        EventDispatcher.getInstance().send(new Event("third", "3"), Map.of());

        List<String> kinds = new ArrayList<>();
        for (Analytics.Builder sent : Analytics.SENT) {
            kinds.add(sent.event.kind);
        }
        assertEquals(List.of("first", "second", "third"), kinds);
        assertEquals(2, Analytics.SENT.get(0).params.get("try"));
        assertEquals("channel-7", Analytics.SENT.get(0).params.get("appkey"));
        assertTrue(EventCache.CACHE.isEmpty());
    }
}
