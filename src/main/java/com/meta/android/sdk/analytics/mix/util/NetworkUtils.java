/*
 * Describes the device's network for analytics: the kind of connection, and a local IP address.
 * Both use the context from this package's AppContext.
 */
package com.meta.android.sdk.analytics.mix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class NetworkUtils {

    /**
     * The active network's type name, such as "WIFI" or "MOBILE", or "NONE" when not connected.
     */
    public static String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is still connecting also counts as "NONE".
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }

    /**
     * The first address of an interface other than loopback, IPv4 or IPv6 as asked; null if none.
     */
    public static String getLocalIpAddress(boolean useIPv4) {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    // When useIPv4 is false, any address that is not IPv4 is accepted, which in
                    // practice means IPv6, including link-local addresses.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable interface list, is logged and falls through to
            // null.
            Logger.logDebug("getLocalIpAddress", e);
        }
        return null;
    }
}
