/*
 * Builds one flat log record per event and posts it as JSON to a collector URL without waiting on
 * the outcome. The record starts with the event kind, then timestamp, a random id, app, device and
 * network fields, then the caller's params, and is wrapped under a single "log" key. Responses and
 * errors are ignored, and nothing is cached or retried here.
 */
package com.meta.android.sdk.analytics.mix.report;

import android.os.Build;

import com.meta.android.sdk.analytics.Event;
import com.meta.android.sdk.analytics.mix.event.EventSink;
import com.meta.android.sdk.analytics.mix.net.HttpClientFactory;
import com.meta.android.sdk.analytics.mix.net.RequestBody;
import com.meta.android.sdk.analytics.mix.net.Response;
import com.meta.android.sdk.analytics.mix.net.ResponseCallback;
import com.meta.android.sdk.analytics.mix.util.AnalyticsConfig;
import com.meta.android.sdk.analytics.mix.util.AppContext;
import com.meta.android.sdk.analytics.mix.util.DeviceIdUtils;
import com.meta.android.sdk.analytics.mix.util.NetworkUtils;
import com.meta.android.sdk.analytics.mix.util.PackageInfoUtils;
import com.meta.android.sdk.analytics.mix.util.StringUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 使用 HTTP 事件上报的消息发送器
 *
 */
public class HttpEventSender implements EventSink {

    @Override
    public void send(Event event, Map<String, Object> params) {

        // 该属性放在开头， 使用LinkedHashMap保持顺序
        final Map<String, Object> body = new LinkedHashMap<>();
        body.put("pd_kind", event.getKind());

        addEventInfo(body); // 注意添加的顺序
        // Caller params come last; a key that already exists is overwritten in place, so the field
        // order stays kind, timestamp, id, app, device, network, then any new keys.
        body.putAll(params);

        final Map<String, Map<String, Object>> wrapper = new HashMap<>(1);
        wrapper.put("log", body);

        // The collector URL can be overridden with the meta.analytics.collector system property,
        // and the body JSON is built only when getBody is called.
        HttpClientFactory.create(AppContext.getContext(), 3)
                .request(System.getProperty("meta.analytics.collector", "https://cp-push.example/in_purchase/intermodal"), "POST", RequestHeaders.get(), new RequestBody() {
            @Override
            public String getBody() {
                return new JSONObject(wrapper).toString();
            }
        }, new ResponseCallback() {
            @Override
            public void onResponse(Response response) {
                // ignore
            }

            @Override
            public void onError(Exception e) {
                // ignore
            }
        });
    }

    public final void addAppInfo(Map<String, Object> map) {
        map.put("pd_package_name", AppContext.getContext().getPackageName());
        map.put("app_key", StringUtils.nullToEmpty(AnalyticsConfig.getAppChannel()));
    }

    public final void addEventInfo(Map<String, Object> map) {
        map.put("pd_device_timestamp", System.currentTimeMillis());
        // Each send gets a fresh random UUID, so two posts of the same event carry different ids.
        map.put("pd_kind_id", UUID.randomUUID().toString());

        addAppInfo(map);
        addDeviceInfo(map);
        addNetworkInfo(map);

    }


    public final void addDeviceInfo(Map<String, Object> map) {
        map.put("pd_device_id", StringUtils.nullToEmpty(DeviceIdUtils.getDeviceId(AppContext.getContext())));

        map.put("pd_device_brand", StringUtils.nullToEmpty(Build.BRAND));
        map.put("device_product", StringUtils.nullToEmpty(Build.PRODUCT));

        map.put("pd_device_name", StringUtils.nullToEmpty(Build.MODEL));
        // Version code and name are those of the app's own package, not of a host.
        map.put("pd_app_version_code", PackageInfoUtils.getVersionCode(AppContext.getContext().getPackageName()));
        map.put("pd_app_version_name", PackageInfoUtils.getVersionName(AppContext.getContext().getPackageName()));
        map.put("device_sys", "android");
    }

    public final void addNetworkInfo(Map<String, Object> map) {
        map.put("pd_network_type", StringUtils.nullToEmpty(NetworkUtils.getNetworkType()));
        map.put("local_ip_address", StringUtils.nullToEmpty(NetworkUtils.getLocalIpAddress(true)));
    }
}
