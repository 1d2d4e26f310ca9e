/*
 * Keeps one device id in two places, a file named .device_id under App.APP_DIR and a preference
 * entry, so the id can be recovered from whichever copy survives. check() reads the file first and
 * then the preference, and creates a new id only when both are blank. It then writes the chosen id
 * back to the preference and rewrites the file only when the file's content differs. Because the
 * file is read first, a file that survives a reinstall brings back the earlier id even if the
 * preference was cleared.
 */
package com.evnetro.utils;

import android.content.Context;
import android.provider.Settings;

import com.evnetro.base.App;
import com.evnetro.data.pref.PrefManager;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.UUID;

/**
 * 设备id：保存在偏好设置和SD卡的应用目录（卸载重装后仍可找回），需先取得存储权限
 */
public class DeviceIdUtils {
    private static final String PREF_KEY_DEVICE_ID = "pref_key_device_id";
    private static final String FILE_NAME = ".device_id";

    private Context mContext;

    private DeviceIdUtils(Context context) {
        // Only the application context is stored, so an instance never holds on to the Activity
        // that built it.
        mContext = context.getApplicationContext();
    }

    public static DeviceIdUtils buildID(Context context) {
        return new DeviceIdUtils(context);
    }

    /**
     * 确保设备id存在，并同步到偏好设置和SD卡文件
     */
    public void check() {
        File file = new File(App.APP_DIR, FILE_NAME);
        String deviceId = readFile(file);
        if (StringUtil.isBlank(deviceId)) {
            deviceId = PrefManager.getPrefString(PREF_KEY_DEVICE_ID, "");
        }
        if (StringUtil.isBlank(deviceId)) {
            deviceId = createId();
        }
        PrefManager.setPrefString(PREF_KEY_DEVICE_ID, deviceId);
        if (!deviceId.equals(readFile(file))) {
            writeFile(file, deviceId);
        }
    }

    private String createId() {
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A blank ANDROID_ID, or this one fixed value, falls back to a random UUID with its dashes
        // removed, which is 32 hex characters. Otherwise the id is the MD5 of ANDROID_ID plus the
        // package name, so the same device and package always produce the same id.
        if (StringUtil.isBlank(androidId) || "9774d56d682e549c".equals(androidId)) {
            return UUID.randomUUID().toString().replace("-", "");
        }
        return MD5Utils.md5(androidId + mContext.getPackageName());
    }

    private String readFile(File file) {
        try {
            // trim drops a trailing newline. A missing file or any read failure, such as a storage
            // permission error, yields "", which check() treats as blank.
            return file.exists() ? FileUtils.readFileToString(file, "UTF-8").trim() : "";
        } catch (Exception e) {
            return "";
        }
    }

    private void writeFile(File file, String deviceId) {
        try {
            FileUtils.writeStringToFile(file, deviceId, "UTF-8");
        } catch (Exception e) {
            // 没有存储权限时只保存在偏好设置
        }
    }
}
