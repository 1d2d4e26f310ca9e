/*
 * Holds one app-wide cache directory path and creates the directory on init; getFileDir returns
 * null until initFileDir has run.
 */
package com.evnetro.data.file;

import java.io.File;

/**
 * SD卡数据缓存目录
 */
public class CacheFromSDUtil {
    private static String sFileDir;

    public static void initFileDir(String fileDir) {
        new File(fileDir).mkdirs();
        sFileDir = fileDir;
    }

    public static String getFileDir() {
        return sFileDir;
    }
}
