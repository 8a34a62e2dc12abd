/*
 * Keeps POSTed bodies in order and returns them as one JSON array for any other method.
 */
package com.meta.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the analytics collector (a server that can't be had): keeps each body POSTed to it,
 * in order, and shows them all as a JSON array on GET.
 */
public class CollectorServer extends LoopbackServer {

    public final List<String> received = new CopyOnWriteArrayList<>();

    @Override
    protected void serve(HttpExchange exchange, String path, String body) throws Exception {
        if ("POST".equals(exchange.getRequestMethod())) {
            received.add(body);
            reply(exchange, 200, "{\"code\":200}");
        } else {
            reply(exchange, 200, "[" + String.join(",", received) + "]");
        }
    }
}
