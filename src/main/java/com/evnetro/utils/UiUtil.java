/*
 * Builds the path of a named cache subdirectory, preferring the external cache directory and
 * falling back to the internal one.
 */
package com.evnetro.utils;

import android.content.Context;
import android.os.Environment;

import com.evnetro.base.App;

import java.io.File;

public class UiUtil {

    /**
     * 缓存目录：SD卡可用时用外部缓存目录，否则用内部缓存目录
     */
    public static File getDiskCacheDir(String uniqueName) {
        Context context = App.getContext();
        File cacheDir = null;
        // External storage is tried when it is mounted or not removable. getExternalCacheDir can
        // still return null, and that case falls through to getCacheDir.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        // Only the File path is built here; the directory itself is not created.
        return new File(cacheDir, uniqueName);
    }
}
