/*
 * Serves HTTP on a loopback port, which is reused on restart, and passes each request's path and
 * body to serve; any exception becomes a 500 reply carrying the exception text.
 */
package com.meta.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in base: the servers this SDK talks to can't be had here, so each stand-in in stubs/ is a
 * small HTTP server on the loopback address, on a free port, answering from its own data and what
 * it receives.
 */
public abstract class LoopbackServer {

    private HttpServer server;
    private int port;

    /** Starts the server (again on its earlier port, if it ran before) and returns its base URL, ending in "/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        port = server.getAddress().getPort();
        server.createContext("/", exchange -> {
            try {
                byte[] body = exchange.getRequestBody().readAllBytes();
                exchange.setAttribute("body", body);
                serve(exchange, exchange.getRequestURI().getPath().substring(1), new String(body, StandardCharsets.UTF_8));
            } catch (Exception e) {
                reply(exchange, 500, String.valueOf(e));
            }
        });
        server.start();
        return "http://127.0.0.1:" + port + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers one request; path has no leading "/"; the body's bytes are the exchange's attribute "body". */
    protected abstract void serve(HttpExchange exchange, String path, String body) throws Exception;

    protected static void reply(HttpExchange exchange, int status, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    protected static void reply(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
