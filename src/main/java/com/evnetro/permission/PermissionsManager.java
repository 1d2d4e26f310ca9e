/*
 * A singleton that reports which runtime permissions the app still lacks, plus static helpers that
 * return the permission sets for storage and camera use. init must be called before
 * isLackPermissions or lackPermissions, because the checks use the stored application context.
 */
package com.evnetro.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限检查
 */
public class PermissionsManager {
    private static PermissionsManager sInstance;
    private Context mContext;

    private PermissionsManager() {
    }

    public static synchronized PermissionsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsManager();
        }
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 读写存储权限
     */
    public static String[] requestReadWriteStorage() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * 扫二维码需要的权限
     */
    public static String[] requestQRCodePermission() {
        return new String[]{Manifest.permission.CAMERA};
    }

    /**
     * 是否缺少其中任一权限
     */
    public boolean isLackPermissions(String... permissions) {
        // Returns true if any permission is missing. An empty argument list yields false.
        return lackPermissions(permissions).length > 0;
    }

    /**
     * 返回还没有授予的权限
     */
    public String[] lackPermissions(String... permissions) {
        List<String> lacks = new ArrayList<>();
        // Input order is kept, and a missing permission passed twice appears twice in the result.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                lacks.add(permission);
            }
        }
        return lacks.toArray(new String[lacks.size()]);
    }
}
