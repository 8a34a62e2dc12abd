/*
 * An HTTP reply: its status code and its body text, which is "" when the server sent none.
 */
package com.meta.android.sdk.analytics.mix.net;

public class Response {

    public final int code;
    public final String body;

    public Response(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
