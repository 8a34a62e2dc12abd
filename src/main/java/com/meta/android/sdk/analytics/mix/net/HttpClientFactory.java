/*
 * Sends HTTP requests on a shared worker pool and reports each outcome to a ResponseCallback.
 * create returns a Client that holds a try count. request queues a task that calls execute up to
 * that many times and stops at the first try that gets any HTTP status back. Each try opens a new
 * connection, writes the optional body as UTF-8, reads the whole reply as text and disconnects.
 */
package com.meta.android.sdk.analytics.mix.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

public final class HttpClientFactory {

    /**
     * Shared by every Client; because it is a cached pool, requests do not wait on one another.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * A client that tries each request up to the given number of times while it fails to connect.
     */
    public static Client create(Context context, int tries) {
        return new Client(tries);
    }

    public static final class Client {

        private final int tries;

        Client(int tries) {
            this.tries = tries;
        }

        /**
         * Runs on a worker thread; any HTTP status reaches onResponse, an IO failure after the last
         * try reaches onError.
         */
        public void request(final String url, final String method, final Map<String, String> headers,
                            final RequestBody body, final ResponseCallback callback) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    IOException error = null;
                    // A try count of 0 or less still makes one try. With 3 tries and three IO
                    // failures, onError gets the third exception.
                    for (int i = 0; i < Math.max(tries, 1); i++) {
                        try {
                            // Only an IOException from execute leads to another try; a 404 or 500
                            // arrives as a Response on the first try.
                            callback.onResponse(execute(url, method, headers, body));
                            return;
                        } catch (IOException e) {
                            error = e;
                        }
                    }
                    callback.onError(error);
                }
            });
        }

        private Response execute(String url, String method, Map<String, String> headers, RequestBody body) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(new TlsSocketFactory());
            }
            try {
                connection.setRequestMethod(method);
                // Allows 15 seconds to connect and 15 seconds per read, so one try can take longer
                // than 15 seconds in total.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBody().getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = connection.getResponseCode();
                // Statuses of 400 and above carry their text on the error stream, which can be
                // null; the body is then "".
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        text.write(buffer, 0, n);
                    }
                    in.close();
                }
                return new Response(code, text.toString(StandardCharsets.UTF_8.name()));
            } finally {
                // Runs after success or exception, so each try releases its connection before the
                // next one starts.
                connection.disconnect();
            }
        }
    }
}
