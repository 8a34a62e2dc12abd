/*
 * Reads only cached fixes and never asks for a new one. Enabled providers are tried in the order
 * LocationManager lists them, and the first with a last-known location wins.
 */
package com.meta.android.sdk.realname.game.mix.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.meta.android.sdk.realname.game.mix.app.AppContextProvider;

public final class LocationUtil {

    /** The last known {latitude, longitude}; {0, 0} when none is known or allowed. */
    public static double[] getCoordinates() {
        try {
            LocationManager manager = (LocationManager) AppContextProvider.getContext().getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return new double[]{location.getLatitude(), location.getLongitude()};
                }
            }
        } catch (SecurityException e) {
            // A missing location permission surfaces here; it is logged, and the {0, 0} fallback
            // follows.
            Logger.log(e);
        }
        return new double[2];
    }
}
