/*
 * Filled in field by field by HttpRequest.execute, then handed whole to the ResponseHandler.
 */
package com.meta.android.sdk.realname.game.mix.http;

/**
 * One request's outcome: the HTTP status (0 when none came), body, status message, and the
 * exception that ended it, if any.
 */
public class HttpResponse {
    public int code;
    public String body;
    public String message;
    public Exception exception;
}
