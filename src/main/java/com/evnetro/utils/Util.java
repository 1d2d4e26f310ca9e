/*
 * Device and app queries on a caller-supplied Context. They cover dp-to-px conversion, the version
 * code and name from PackageManager, foreground, keyguard and top-activity checks through system
 * services, and network state through the active NetworkInfo. A failed package lookup yields 0 or
 * "" instead of throwing.
 */
package com.evnetro.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

public class Util {

    public static int dipToPx(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 is 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Integer getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // The return type is a boxed Integer, but it is never null here, because a failed lookup
        // gives 0.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 request only basic package info. Any exception, such as an unknown package,
            // returns null, which the callers map to 0 or "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 应用是否在前台
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list is treated as "not in the foreground".
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // A match needs both a process name equal to the package name and
            // IMPORTANCE_FOREGROUND, so a secondary process named with a ":suffix" does not count.
            if (process.processName.equals(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否处于锁屏状态
     */
    public static boolean isKeyguard(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A null KeyguardManager counts as unlocked.
        return km != null && km.inKeyguardRestrictedInputMode();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Only the active network's type is compared with TYPE_WIFI; unlike isNetworkConnected,
        // the connected state is not checked here.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager gives null, which both callers read as "no network".
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * 栈顶的Activity是否为className
     */
    public static boolean isTopActivity(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) asks only for the front task. Its top activity's class name is
        // compared exactly, so className must be fully qualified.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && className.equals(tasks.get(0).topActivity.getClassName());
    }
}
