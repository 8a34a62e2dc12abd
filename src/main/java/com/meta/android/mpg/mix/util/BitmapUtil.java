/*
 * Loads image files shrunk to fit a bounding box, and writes bitmaps out as JPEG files.
 */
package com.meta.android.mpg.mix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapUtil {

    /**
     * The image scaled down, keeping its shape, to fit width x height; null when it doesn't decode.
     */
    public static Bitmap decodeScaled(String path, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        // Takes the tighter of the two ratios and caps it at 1, so images are only ever shrunk. A
        // 2000x1000 image fitted into 500x500 gives min(0.25, 0.5) = 0.25, which yields 500x250.
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        // Each side stays at least 1 pixel, because a very thin image could round to 0 and
        // createScaledBitmap rejects that.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Writes the bitmap as a JPEG; recycle frees it afterwards.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String path, boolean recycle) {
        try (OutputStream out = new FileOutputStream(path)) {
            // Quality is 90; the result is compress's own success flag.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            // Runs on success, on failure and on exception alike, so with recycle set the caller
            // must not use the bitmap afterwards.
            if (recycle) {
                bitmap.recycle();
            }
        }
    }
}
