/*
 * Debug logging that writes Log.d lines only when BuildConfig.DEBUG or BuildConfig.LOG_DEBUG is
 * set, using a shared default tag.
 */
package com.evnetro.utils;

import android.util.Log;

import com.evnetro.BuildConfig;

/**
 * 日志，只在调试时输出
 */
public class LogUtil {
    private static final String TAG = "evnetro";

    public static void show(String msg) {
        show(TAG, msg);
    }

    public static void show(String tag, String msg) {
        if (BuildConfig.DEBUG || BuildConfig.LOG_DEBUG) {
            // String.valueOf turns a null message into the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }
}
