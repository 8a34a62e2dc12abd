/*
 * Fetches images from URLs in the background into a shared memory cache keyed by URL, using the
 * worker pool from ThreadManager.
 */
package com.meta.android.mpg.mix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.InputStream;
import java.net.URL;

/**
 * Keeps recently loaded images in memory, decoded at the size they are shown.
 */
public final class ImageLoader {

    /**
     * Holds at most 64 bitmaps, because LruCache counts each entry as 1 when sizeOf is not
     * overridden; the least recently used entry drops out first.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(64);

    /**
     * Downloads and decodes the image on a worker thread, scaled to width x height, unless it is
     * cached already; a failure leaves the cache as it was.
     */
    public static void preload(final String url, final int width, final int height) {
        // Only a finished load counts, so two quick calls for the same URL can each start a
        // download.
        if (CACHE.get(url) != null) {
            return;
        }
        ThreadManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        // Scaled to exactly width x height, so an image of another shape is
                        // stretched to fit.
                        CACHE.put(url, Bitmap.createScaledBitmap(bitmap, width, height, true));
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }
}
