/*
 * Small file helpers: one creates a directory tree when it is missing, the other reads a whole
 * asset file into a UTF-8 string through the application context.
 */
package com.evnetro.utils;

import com.evnetro.base.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public class FileUtil {

    /**
     * 目录不存在时创建
     */
    public static void mkdir(File dir) {
        if (dir != null && !dir.exists()) {
            // mkdirs also creates missing parent directories. Its boolean result is ignored, so a
            // failed creation passes silently.
            dir.mkdirs();
        }
    }

    /**
     * 读取assets下的文本文件
     */
    public static String getFromAssets(String fileName) {
        InputStream in = null;
        try {
            in = App.getContext().getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4 KB chunks until read returns -1, so the whole asset is held in memory
            // before it is decoded.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, including a missing asset, returns "" rather than null, and the finally
            // block still closes the stream.
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
