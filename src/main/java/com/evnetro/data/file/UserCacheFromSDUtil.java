/*
 * Creates and remembers a per-user directory named by the user id under dirPath; for example, user
 * 42 under /cache gives /cache/42. getFileDir returns null until init has run.
 */
package com.evnetro.data.file;

import java.io.File;

/**
 * 当前用户的SD卡数据缓存目录（dirPath/用户id）
 */
public class UserCacheFromSDUtil {
    private static String sFileDir;

    public static void init(int userId, String dirPath) {
        File dir = new File(dirPath, String.valueOf(userId));
        dir.mkdirs();
        sFileDir = dir.getAbsolutePath();
    }

    public static String getFileDir() {
        return sFileDir;
    }
}
