/*
 * Reads the channel name from the manifest meta-data. It returns an empty string when the
 * meta-data or key is absent, or when the lookup throws.
 */
package com.evnetro.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号：读取清单中的 UMENG_CHANNEL
 */
public class ChannelUtil {
    private static final String KEY_CHANNEL = "UMENG_CHANNEL";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // get is used rather than getString, so a purely numeric value that is stored as
                // an Integer still comes back as text.
                Object channel = info.metaData.get(KEY_CHANNEL);
                if (channel != null) {
                    return channel.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
