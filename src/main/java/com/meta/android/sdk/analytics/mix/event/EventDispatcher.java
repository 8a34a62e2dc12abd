/*
 * Entry point that stamps every event with the app channel and package name, then hands it to a
 * sink chosen once at construction: the reflective sender when running inside a host, the HTTP
 * sender otherwise.
 */
package com.meta.android.sdk.analytics.mix.event;

import com.meta.android.sdk.analytics.Event;
import com.meta.android.sdk.analytics.mix.host.ChannelResolver;
import com.meta.android.sdk.analytics.mix.report.HttpEventSender;
import com.meta.android.sdk.analytics.mix.util.AnalyticsConfig;
import com.meta.android.sdk.analytics.mix.util.AppContext;

import java.util.HashMap;
import java.util.Map;

public class EventDispatcher implements EventSink {

    public EventSink delegate;

    public EventDispatcher() {
        // ChannelResolver.resolveChannel must run before the first getInstance, because
        // isInsideApp reads false until then and the HTTP sender would be kept for good.
        delegate = ChannelResolver.isInsideApp() ? new ReflectEventSender() : new HttpEventSender();
    }

    public static EventDispatcher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void send(Event event, Map<String, Object> params) {
        Map<String, Object> mixEventParams = new HashMap<>();
        mixEventParams.put("appkey", AnalyticsConfig.getAppChannel());
        mixEventParams.put("gamepackagename", AppContext.getContext().getPackageName());
        // Caller params go in last, so a caller key named appkey or gamepackagename overrides the
        // default.
        mixEventParams.putAll(params);
        delegate.send(event, mixEventParams);
    }

    public static class SingletonHolder {
        public static final EventDispatcher INSTANCE = new EventDispatcher();
    }
}
