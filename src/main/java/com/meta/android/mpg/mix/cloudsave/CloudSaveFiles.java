/*
 * Manages the local cloud-save folders and the packing of save files. getProcessType zips a file
 * when it can and returns a tag naming the step taken, and process later acts on that tag inside
 * the save folder by unzipping or renaming.
 */
package com.meta.android.mpg.mix.cloudsave;

import com.meta.android.mpg.mix.util.AppContext;
import com.meta.android.mpg.mix.util.FileUtil;
import com.meta.android.mpg.mix.util.Logger;
import com.meta.android.mpg.mix.util.ZipUtil;

import java.io.File;
import java.io.IOException;

public class CloudSaveFiles {

    public static File saveDir() {
        return getStorageDir("cloudsave");
    }

    public static File tmpDir() {
        return getStorageDir("cloudsave_tmp");
    }

    public static File jpgFile(String localFileName) {
        return new File(tmpDir(), localFileName + ".jpg");
    }

    public static File zipFile(String localFileName) {
        return new File(tmpDir(), localFileName + ".zip");
    }

    public static String getProcessType(File origin, File compress) {
        // A successful zip gives "compress"; otherwise FileUtil.needsRename decides between
        // "suffix" and null, and process leaves the file as it is for null.
        if (ZipUtil.zip(new String[]{origin.getAbsolutePath()}, compress.getAbsolutePath())) {
            return "compress";
        }
        if (FileUtil.needsRename(origin, compress)) {
            return "suffix";
        }
        return null;
    }

    public static File process(File origin, String newName, String processType) {
        File saveDir = saveDir();
        File destFile = new File(saveDir, newName);
        // newName may carry path parts, so a name such as "../x" resolves outside saveDir and the
        // original file is returned untouched.
        if (!isInside(saveDir, destFile)) {
            Logger.warn("destFile outside of saveDir, destFile=" + destFile);
            return origin;
        }
        // 根据processType字段处理文件
        if ("compress".equals(processType)) {
            boolean rs = ZipUtil.unzip(origin.getAbsolutePath(), destFile.getParent());
            Logger.warn("\u89e3\u538b\u7ed3\u679c\uff1a"
                    + rs
                    + ", destFile=" + destFile
            );
            return destFile;
        } else if ("suffix".equals(processType)) {
            boolean rs = FileUtil.rename(origin, destFile);
            Logger.warn("\u91cd\u547d\u540d\u7ed3\u679c\uff1a"
                    + rs
                    + ", destFile=" + destFile
            );
            return destFile;
        }
        return origin;
    }

    private static boolean isInside(File base, File file) {
        try {
            // The added separator stops a sibling such as "cloudsave2" from matching "cloudsave";
            // a failed canonical lookup counts as outside.
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    public static File getStorageDir(String dirName) {
        File dir = AppContext.getContext().getExternalFilesDir(dirName);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files dir is used instead.
        if (dir == null) {
            dir = new File(AppContext.getContext().getFilesDir(), dirName);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
