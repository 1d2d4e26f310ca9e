/*
 * Static wrapper over one private SharedPreferences file that stores strings and Gson-encoded
 * objects. init must run first with the application, because every accessor uses the static
 * sPreferences it sets.
 */
package com.evnetro.data.pref;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * SharedPreferences 管理
 */
public class PrefManager {
    private static final String PREF_NAME = "evnetro_pref";
    private static final Gson GSON = new Gson();
    private static SharedPreferences sPreferences;

    public static void init(Application application) {
        sPreferences = application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getPrefString(String key) {
        // Missing keys read as an empty string rather than null.
        return getPrefString(key, "");
    }

    public static String getPrefString(String key, String defValue) {
        return sPreferences.getString(key, defValue);
    }

    public static void setPrefString(String key, String value) {
        // apply writes asynchronously, so the new value can be read from memory at once while the
        // disk write may lag.
        sPreferences.edit().putString(key, value).apply();
    }

    /**
     * 以json保存对象，为null时删除
     */
    public static void putObject(String key, Object value) {
        if (value == null) {
            sPreferences.edit().remove(key).apply();
        } else {
            setPrefString(key, GSON.toJson(value));
        }
    }

    /**
     * 读取以json保存的对象，没有或解析失败返回null
     */
    public static <T> T getObject(String key, Class<T> cls) {
        String json = getPrefString(key, "");
        // Absent keys and stored empty strings both give null here.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
