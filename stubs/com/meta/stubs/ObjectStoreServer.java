/*
 * Stores PUT bodies by path and answers with their uppercase-hex MD5 as the ETag; GET returns the
 * stored bytes or a 404.
 */
package com.meta.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the OSS object store (a server that can't be had): keeps each object PUT to it under
 * its path ("bucket/key") and answers with its ETag, as OSS does; GET gives the object back.
 */
public class ObjectStoreServer extends LoopbackServer {

    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    @Override
    protected void serve(HttpExchange exchange, String path, String body) throws Exception {
        if ("PUT".equals(exchange.getRequestMethod())) {
            byte[] object = (byte[]) exchange.getAttribute("body");
            objects.put(path, object);
            String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(object)));
            exchange.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
            exchange.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
            reply(exchange, 200, "");
        } else if (objects.containsKey(path)) {
            reply(exchange, 200, objects.get(path));
        } else {
            reply(exchange, 404, "NoSuchKey");
        }
    }
}
