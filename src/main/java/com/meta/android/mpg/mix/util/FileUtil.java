/*
 * File helpers for names, moves, hashing and stream copying; the zip code in this package also
 * uses them.
 */
package com.meta.android.mpg.mix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class FileUtil {

    /**
     * True when the file would take another name to stand as the target.
     */
    public static boolean needsRename(File file, File target) {
        // Compares only the last path part, so two files with the same name in different folders
        // need no rename.
        return !file.getName().equals(target.getName());
    }

    public static boolean rename(File from, File to) {
        // Creates the target's folders first, because renameTo fails when they are missing; the
        // result is renameTo's own flag.
        to.getParentFile().mkdirs();
        return from.renameTo(to);
    }

    /**
     * The file's MD5 in hex, or null when it can't be read.
     */
    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
            // BigInteger drops leading zero bytes, so %032x pads the result back to the full 32
            // hex digits.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return null;
        }
    }

    public static void delete(File file) {
        file.delete();
    }

    /**
     * The file name without its last extension: "saves/slot1.dat" gives "slot1".
     */
    public static String getBaseName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names that start with a dot whole: ".hidden" stays ".hidden", while
        // "a.tar.gz" gives "a.tar".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Copies until the input reports -1 and leaves both streams open. Callers close them, or, for
     * zip streams, move on to the next entry.
     */
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
