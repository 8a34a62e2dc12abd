/*
 * Packs files into one zip and unpacks a zip into a folder. Data streams through FileUtil.copy,
 * and any IO failure is logged and turned into false instead of being thrown.
 */
package com.meta.android.mpg.mix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class ZipUtil {

    /**
     * Packs each file under its own name; false when one can't be read or the zip can't be written.
     */
    public static boolean zip(String[] paths, String zipPath) {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            for (String path : paths) {
                File file = new File(path);
                // Entries are named by file name alone, with no folders. Two paths ending in the
                // same name therefore give a duplicate entry, which ZipOutputStream rejects with
                // an exception, so the result is false.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    FileUtil.copy(in, out);
                }
                out.closeEntry();
            }
            return true;
        } catch (IOException e) {
            Logger.w("zip failed: " + e);
            return false;
        }
    }

    /**
     * Unpacks every entry under destDir; false when the zip can't be read.
     */
    public static boolean unzip(String zipPath, String destDir) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // Entry names may include folders, such as "saves/slot1.dat", which land under
                // destDir with the same layout.
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A file entry can come before any entry for its folder, so the parent folders are
                // made here.
                file.getParentFile().mkdirs();
                // Only the output is closed per entry, because closing the zip stream would end
                // the loop. copy stops at the entry's end because ZipInputStream reports -1 there.
                try (OutputStream out = new FileOutputStream(file)) {
                    FileUtil.copy(in, out);
                }
            }
            return true;
        } catch (IOException e) {
            Logger.w("unzip failed: " + e);
            return false;
        }
    }
}
