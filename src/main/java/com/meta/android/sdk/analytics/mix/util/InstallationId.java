package com.meta.android.sdk.analytics.mix.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * Random per-install UUID kept in the app files directory; it is regenerated only if the file is
 * removed.
 */
public final class InstallationId {
    public static String cachedId;

    public InstallationId() {
    }

    /**
     * Synchronized so concurrent first calls don't create the file twice. IO failures are rethrown
     * unchecked and leave the cache null.
     */
    public static synchronized String getInstallationId(Context context) {
        if (cachedId == null) {
            File installation = new File(context.getFilesDir(), "INSTALLATION");

            try {
                if (!installation.exists()) {
                    createIdFile(installation);
                }

                cachedId = readIdFile(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return cachedId;
    }

    public static String readIdFile(File file) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file, "r");
        // The whole file content is the ID; its length must fit in an int.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    /**
     * Overwrites any existing file; the bytes use the platform default charset. A failed write
     * removes the file, so the next call makes a new ID instead of reading a partial one.
     */
    public static void createIdFile(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            String id = UUID.randomUUID().toString();
            out.write(id.getBytes());
        } catch (IOException e) {
            file.delete();
            throw e;
        }
    }
}
