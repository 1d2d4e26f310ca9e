/*
 * When constructed, installs itself as the process-wide default uncaught exception handler and
 * remembers the previous one. On a crash, it writes a log file to the given directory with the
 * time, app version, device, thread name and stack trace. It then passes the exception on to the
 * previous handler, or kills the process if there was none.
 */
package com.evnetro.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * 全局异常捕获，把崩溃日志写到日志目录后交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context mContext;
    private String mLogDir;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public CrashHandler(Context context, String logDir) {
        mContext = context.getApplicationContext();
        mLogDir = logDir;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The log is written first, because the handler after it usually ends the process.
        saveLog(thread, ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private void saveLog(Thread thread, Throwable ex) {
        PrintWriter pw = null;
        try {
            File dir = new File(mLogDir);
            FileUtil.mkdir(dir);
            Date now = new Date();
            // File names have second resolution, so a second crash within the same second
            // overwrites the earlier file.
            File file = new File(dir, "crash_" + TimeUtil.dateFormatToString(now, "yyyyMMdd_HHmmss") + ".log");
            pw = new PrintWriter(new FileWriter(file));
            pw.println("时间: " + TimeUtil.dateFormatToString(now, "yyyy-MM-dd HH:mm:ss"));
            pw.println("版本: " + Util.getAppVersionName(mContext) + "(" + Util.getAppVersionCode(mContext) + ")");
            pw.println("设备: " + Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
            pw.println("线程: " + thread.getName());
            ex.printStackTrace(pw);
        } catch (Exception e) {
            // Any failure while writing is printed and swallowed, so the crash still reaches the
            // previous handler.
            e.printStackTrace();
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
    }
}
