/*
 * post builds the URL and body on the caller's thread, runs the blocking request on a cached pool
 * thread, and routes the HttpResponse by its status. execute posts the same body to each URL in
 * turn and stops at the first answer that is not a redirect. An IOException ends the request, and
 * the exception is kept in the response.
 */
package com.meta.android.sdk.realname.game.mix.http;

import com.meta.android.sdk.realname.game.mix.util.Params;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts JSON to the real-name services on a worker thread and hands the outcome to a
 * ResponseHandler. The services' base URL is the system property meta.realname.api.
 */
public final class HttpRequest {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** Posts the alternating keys and values as a JSON object to path; a 2xx answer is a result. */
    public static void post(String path, ResponseHandler<?> handler, Object... params) {
        // The property is read on every call, so setting it changes the target of later requests.
        final String url = System.getProperty("meta.realname.api", "https://realname-api.example/") + path;
        final String body = new JSONObject(Params.of(params)).toString();
        EXECUTOR.execute(() -> {
            HttpResponse response = execute(url, body);
            // Integer division picks the status class: 204 / 100 is 2, a success. A code of 0
            // after an IOException, or a 3xx left over after the redirect limit, is an error.
            if (response.code / 100 == 2) {
                handler.deliverResult(response);
            } else {
                handler.deliverError(response);
            }
        });
    }

    /** Follows what HttpUtils counts as a redirect, five times at most. */
    private static HttpResponse execute(String url, String body) {
        HttpResponse response = new HttpResponse();
        try {
            // redirects runs from 0 to 5, so there are at most six requests: the first plus five
            // redirects. If the sixth still redirects, its 3xx code stays and no body is read.
            for (int redirects = 0; redirects <= 5; redirects++) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                response.code = connection.getResponseCode();
                response.message = connection.getResponseMessage();
                String location = HttpUtils.isRedirectCode(response.code) ? HttpUtils.resolveRedirectUrl(connection, url) : null;
                if (location == null) {
                    // Below 400 the body comes from the normal stream, otherwise from the error
                    // stream, which may be null.
                    InputStream in = response.code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    response.body = in == null ? null : HttpUtils.readStream(in);
                    break;
                }
                url = location;
            }
        } catch (IOException e) {
            response.exception = e;
        }
        return response;
    }
}
