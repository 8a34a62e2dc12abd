/*
 * Sends every GET and POST through one execute path. requestJson builds a query string, postJson
 * turns the params into a JSON body, and execute hands the request to the analytics SDK's client
 * with the shared RequestHeaders. A non-2xx answer goes to fail with its status and body. A 2xx
 * body is parsed by JsonUtil into the type that resultType reads off the callback's class, and a
 * parse error falls back to fail with -1. Both outcomes are posted through
 * ThreadUtil.runOnUiThread.
 */
package com.meta.android.mpg.mix.http;

import com.meta.android.mpg.mix.util.AppContext;
import com.meta.android.mpg.mix.util.JsonUtil;
import com.meta.android.mpg.mix.util.ThreadUtil;
import com.meta.android.sdk.analytics.mix.net.HttpClientFactory;
import com.meta.android.sdk.analytics.mix.net.RequestBody;
import com.meta.android.sdk.analytics.mix.net.Response;
import com.meta.android.sdk.analytics.mix.net.ResponseCallback;
import com.meta.android.sdk.analytics.mix.report.RequestHeaders;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The game SDK's HTTP client, over the analytics SDK's: requests run on a worker thread, the JSON
 * answer is parsed into the type the callback declares, and the callback runs on the main thread.
 * An HTTP status other than 2xx reaches onFailure with that status, a failed request with -1.
 */
public final class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * GET, with the params in the query string.
     */
    public <T> void requestJson(String url, Map<String, Object> params, HttpCallback<T> callback) {
        StringBuilder query = new StringBuilder(url);
        if (params != null) {
            // Continues an existing query with & when the URL already has one; for example, base
            // list?x=1 with {page: 2} gives list?x=1&page=2.
            char separator = url.contains("?") ? '&' : '?';
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // Keys and values are form-encoded, so spaces become +; a null value becomes the
                // text "null" through String.valueOf.
                query.append(separator).append(encode(param.getKey())).append('=').append(encode(String.valueOf(param.getValue())));
                separator = '&';
            }
        }
        execute("GET", query.toString(), null, callback);
    }

    /**
     * POST, with the params as a JSON body; null params send no body.
     */
    public <T> void postJson(String url, Map<String, Object> params, HttpCallback<T> callback) {
        execute("POST", url, params == null ? null : JsonUtil.toJson(params), callback);
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private <T> void execute(String method, String url, final String body, final HttpCallback<T> callback) {
        // A null body sends no RequestBody at all, which GET and postJson with null params rely
        // on.
        RequestBody requestBody = body == null ? null : new RequestBody() {
            @Override
            public String getBody() {
                return body;
            }
        };
        HttpClientFactory.create(AppContext.getContext(), 1).request(url, method, RequestHeaders.get(), requestBody, new ResponseCallback() {
            @Override
            public void onResponse(Response response) {
                // Integer division keeps the hundreds digit, so 200 to 299 pass, while 404 gives 4
                // and fails with the body as the message.
                if (response.code / 100 != 2) {
                    fail(callback, response.code, response.body);
                    return;
                }
                try {
                    // Parsing happens on the response thread, before the hop to the main thread;
                    // only the parsed result crosses over.
                    final T result = JsonUtil.fromJson(response.body, resultType(callback));
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (RuntimeException e) {
                    // A body that fails to parse reaches onFailure with -1 instead of onSuccess.
                    fail(callback, -1, String.valueOf(e));
                }
            }

            @Override
            public void onError(Exception e) {
                fail(callback, -1, String.valueOf(e));
            }
        });
    }

    private static <T> void fail(final HttpCallback<T> callback, final int code, final String message) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, message);
            }
        });
    }

    /**
     * The T of the callback's HttpCallback&lt;T&gt;, as its class declares it.
     */
    private static Type resultType(HttpCallback<?> callback) {
        // Only interfaces that the callback's own class names are checked. An anonymous new
        // HttpCallback<Foo>() or a class implementing HttpCallback<Foo> directly gives Foo. A
        // subclass that only inherits the interface gives Object.class, and its answer is then
        // parsed untyped.
        for (Type type : callback.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == HttpCallback.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
